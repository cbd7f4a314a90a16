package com.zaltetec.olading.tieqi.bean;

import java.io.Serializable;

/**
 * Identity-card data of the current user, as read from the card.
 */
public class PersonalInfoBean implements Serializable {
    private String sex;
    private String birthday;
    private String nation;
    private String birthAddress;
    private String idCardNo;
    private String idcardSigningOrgans;
    private String idcardValidityPeriod;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthAddress() {
        return birthAddress;
    }

    public void setBirthAddress(String birthAddress) {
        this.birthAddress = birthAddress;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getIdcardSigningOrgans() {
        return idcardSigningOrgans;
    }

    public void setIdcardSigningOrgans(String idcardSigningOrgans) {
        this.idcardSigningOrgans = idcardSigningOrgans;
    }

    public String getIdcardValidityPeriod() {
        return idcardValidityPeriod;
    }

    public void setIdcardValidityPeriod(String idcardValidityPeriod) {
        this.idcardValidityPeriod = idcardValidityPeriod;
    }
}
