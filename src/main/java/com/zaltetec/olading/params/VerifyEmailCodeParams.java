/*
 * Pairs a mail address with its verification code, both fixed by the constructor.
 */
package com.zaltetec.olading.params;

public class VerifyEmailCodeParams {
    private String mail;
    private String verifyCode;

    public VerifyEmailCodeParams(String mail, String verifyCode) {
        this.mail = mail;
        this.verifyCode = verifyCode;
    }
}
