package com.zaltetec.olading.tieqi.bean;

import java.io.Serializable;

/**
 * Authentication data of the current enterprise: name, social credit code, legal person and the person who registered it.
 */
public class CompanyInfoBean implements Serializable {
    private String name;
    private String orgNo;
    private String legal;
    private String legalIdCardNo;
    private String register;
    private String registerIdCardNo;
    private String registerContactsMobile;
    private String registerContactsEmail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getLegal() {
        return legal;
    }

    public void setLegal(String legal) {
        this.legal = legal;
    }

    public String getLegalIdCardNo() {
        return legalIdCardNo;
    }

    public void setLegalIdCardNo(String legalIdCardNo) {
        this.legalIdCardNo = legalIdCardNo;
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getRegisterIdCardNo() {
        return registerIdCardNo;
    }

    public void setRegisterIdCardNo(String registerIdCardNo) {
        this.registerIdCardNo = registerIdCardNo;
    }

    public String getRegisterContactsMobile() {
        return registerContactsMobile;
    }

    public void setRegisterContactsMobile(String registerContactsMobile) {
        this.registerContactsMobile = registerContactsMobile;
    }

    public String getRegisterContactsEmail() {
        return registerContactsEmail;
    }

    public void setRegisterContactsEmail(String registerContactsEmail) {
        this.registerContactsEmail = registerContactsEmail;
    }
}
