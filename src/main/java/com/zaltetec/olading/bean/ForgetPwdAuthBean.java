package com.zaltetec.olading.bean;

/**
 * Reply of the forgotten-password check: the id of the checked phone code, sent back with the new
 * password to resetPassword.
 */
public class ForgetPwdAuthBean {
    private String verifyPhoneId;

    public String getVerifyPhoneId() {
        return verifyPhoneId;
    }

    public void setVerifyPhoneId(String verifyPhoneId) {
        this.verifyPhoneId = verifyPhoneId;
    }
}
