/*
 * Carries one person's cell phone, ID card number, name, role type and user identity. All are set
 * once in the constructor, and there are no accessors.
 */
package com.zaltetec.olading.tieqi.params;

public class AddPersonnelParams {

    private String cellPhone;
    private String idCardNo;
    private String name;
    private String roleType;
    private String userIdentity;

    public AddPersonnelParams(String cellPhone, String idCardNo, String name, String roleType, String userIdentity) {
        this.cellPhone = cellPhone;
        this.idCardNo = idCardNo;
        this.name = name;
        this.roleType = roleType;
        this.userIdentity = userIdentity;
    }
}
