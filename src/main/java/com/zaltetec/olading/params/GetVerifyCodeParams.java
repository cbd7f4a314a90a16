/*
 * Stores the constructor's account as cellPhone and its accountType as userType, with no other
 * logic.
 */
package com.zaltetec.olading.params;

public class GetVerifyCodeParams {
    String cellPhone;
    String userType;

    public GetVerifyCodeParams(String account, String accountType) {
        this.cellPhone = account;
        this.userType = accountType;
    }
}
