/*
 * Carries an email address and its verification code, both set once through the constructor.
 */
package com.zaltetec.olading.params;

public class BindEmailParams {
    private String mail;
    private String verifyCode;

    public BindEmailParams(String mail, String verifyCode) {
        this.mail = mail;
        this.verifyCode = verifyCode;
    }
}
