/*
 * Carries a mail address and a type string, both set only by the constructor.
 */
package com.zaltetec.olading.params;

public class SendEmailVerifyCodeParams {
    private String mail;
    private String type;

    public SendEmailVerifyCodeParams(String mail, String type) {
        this.mail = mail;
        this.type = type;
    }
}
