/*
 * Wraps a single sign password string set by the constructor.
 */
package com.zaltetec.olading.params;

public class VerifySignPwdParams {
    private String signPassword;

    public VerifySignPwdParams(String signPassword) {
        this.signPassword = signPassword;
    }
}
