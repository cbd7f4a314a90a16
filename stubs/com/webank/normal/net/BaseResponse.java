/*
 * Stand-in for WeBank's response envelope (com.webank.normal.net.BaseResponse), which no Maven
 * registry serves: the server's code ("0" is success), message, sequence number, CSRF token and
 * the typed result.
 */
package com.webank.normal.net;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    public String code;
    public String msg;
    public String bizSeqNo;
    public String csrfToken;
    public T result;
}
