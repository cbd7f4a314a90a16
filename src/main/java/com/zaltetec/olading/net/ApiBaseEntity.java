package com.zaltetec.olading.net;

/**
 * The envelope of every backend reply: a business code (200 success, 900 login expired, 500
 * busy, anything else a failure whose message is shown), a flag some calls use for "recognised",
 * the message for the user and the payload.
 */
public class ApiBaseEntity<T> {
    private int code;
    private boolean flag;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
