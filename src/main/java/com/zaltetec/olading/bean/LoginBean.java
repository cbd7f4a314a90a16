package com.zaltetec.olading.bean;

/**
 * Reply of a login: the token later sent as the Authorization header.
 */
public class LoginBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
