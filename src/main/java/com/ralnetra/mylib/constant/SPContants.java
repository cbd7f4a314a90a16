/*
 * String key constants for the first-launch flag and the current user's token.
 */
package com.ralnetra.mylib.constant;

public class SPContants {

    //记录app是否第一次使用
    public static final String FIRST_START  = "FirstStart";
    //存储当前用户的 token
    public static final String TOKEN ="TOKEN";
}
