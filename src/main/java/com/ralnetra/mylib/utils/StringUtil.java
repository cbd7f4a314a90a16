package com.ralnetra.mylib.utils;

import android.widget.TextView;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 输入框的文字，去掉首尾空格
     */
    public static String toString(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 隐藏手机号中间四位，如 138****0000
     */
    public static String formatMobileNum(String mobile) {
        if (mobile == null || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }
}
