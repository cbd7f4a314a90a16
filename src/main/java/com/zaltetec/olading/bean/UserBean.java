/*
 * Serializable profile of the current user as filled from JSON, with one getter and setter per
 * field. UserBehaviorBean groups eight boolean flags, and BelongEnterpriseInfosBean describes one
 * entry of the belongEnterpriseInfos list. Both are static nested classes and Serializable, so the
 * whole object graph can be serialized. VerificationEMailActivity reads getBindEmail from the
 * instance UserHelper holds.
 */
package com.zaltetec.olading.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds no logic; each value is whatever was last set or deserialized.
 */
public class UserBean implements Serializable {

    /**
     * Email text, distinct from the boolean bindEmail in UserBehaviorBean, which lives in a
     * different JSON object.
     */
    private String bindEmail;
    private String cellPhone;
    /**
     * Primitive int, so it is 0 when absent from the data.
     */
    private int id;
    private String idCardNo;
    private String name;
    /**
     * A separate needResetPassword also exists in UserBehaviorBean; nothing here keeps the two in
     * step.
     */
    private boolean needResetPassword;
    private String registerTime;
    private String roleType;
    private String taxProtocolArchiveId;
    private String userAuthDesc;
    private String userAuthStatus;
    private String userIdentity;
    private String userType;
    /**
     * A String here, whereas the belongEnterprise key inside each BelongEnterpriseInfosBean is
     * read as an int.
     */
    private String belongEnterprise;
    /**
     * Null when the JSON has no userBehavior object, so callers of getUserBehavior must check
     * before reading flags.
     */
    private UserBehaviorBean userBehavior;
    /**
     * ArrayList is Serializable, which keeps this field serializable with the bean; it is null
     * when absent from the data.
     */
    private ArrayList<BelongEnterpriseInfosBean> belongEnterpriseInfos;

    private String headImageId;
    private String headImageAddress;
    private String userSignId;
    /**
     * Defaults to false when not set.
     */
    private boolean exists;//是否存在

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public String getHeadImageAddress() {
        return headImageAddress;
    }

    public void setHeadImageAddress(String headImageAddress) {
        this.headImageAddress = headImageAddress;
    }

    public String getHeadImageId() {
        return headImageId;
    }

    public void setHeadImageId(String headImageId) {
        this.headImageId = headImageId;
    }

    public String getUserSignId() {
        return userSignId;
    }

    public void setUserSignId(String userSignId) {
        this.userSignId = userSignId;
    }

    /**
     * Returns the stored list itself, so changes made through it, such as setSelected on entries,
     * show up in this bean.
     */
    public ArrayList<BelongEnterpriseInfosBean> getBelongEnterpriseInfos() {
        return belongEnterpriseInfos;
    }

    public void setBelongEnterpriseInfos(ArrayList<BelongEnterpriseInfosBean> belongEnterpriseInfos) {
        this.belongEnterpriseInfos = belongEnterpriseInfos;
    }

    public String getBelongEnterprise() {
        return belongEnterprise;
    }

    public void setBelongEnterprise(String belongEnterprise) {
        this.belongEnterprise = belongEnterprise;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    /**
     * Source of the address shown and submitted on the email verification screen.
     */
    public String getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNeedResetPassword() {
        return needResetPassword;
    }

    public void setNeedResetPassword(boolean needResetPassword) {
        this.needResetPassword = needResetPassword;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getTaxProtocolArchiveId() {
        return taxProtocolArchiveId;
    }

    public void setTaxProtocolArchiveId(String taxProtocolArchiveId) {
        this.taxProtocolArchiveId = taxProtocolArchiveId;
    }

    public String getUserAuthDesc() {
        return userAuthDesc;
    }

    public void setUserAuthDesc(String userAuthDesc) {
        this.userAuthDesc = userAuthDesc;
    }

    public String getUserAuthStatus() {
        return userAuthStatus;
    }

    public void setUserAuthStatus(String userAuthStatus) {
        this.userAuthStatus = userAuthStatus;
    }

    public UserBehaviorBean getUserBehavior() {
        return userBehavior;
    }

    public void setUserBehavior(UserBehaviorBean userBehavior) {
        this.userBehavior = userBehavior;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }


    /**
     * Static, so instances carry no reference to an enclosing UserBean and can be created on their
     * own during deserialization.
     */
    public static class UserBehaviorBean implements Serializable {

        /**
         * All eight flags are primitive booleans and read false unless the data sets them.
         */
        private boolean bindEmail;
        private boolean bindMerchant;
        private boolean hasContractBiz;
        private boolean hasTaxBiz;
        private boolean loginPassword;
        private boolean needResetPassword;
        private boolean needTaxProtocolSign;
        private boolean signPassword;

        public boolean isBindEmail() {
            return bindEmail;
        }

        public void setBindEmail(boolean bindEmail) {
            this.bindEmail = bindEmail;
        }

        public boolean isLoginPassword() {
            return loginPassword;
        }

        public void setLoginPassword(boolean loginPassword) {
            this.loginPassword = loginPassword;
        }

        public boolean isNeedResetPassword() {
            return needResetPassword;
        }

        public void setNeedResetPassword(boolean needResetPassword) {
            this.needResetPassword = needResetPassword;
        }

        public boolean isNeedTaxProtocolSign() {
            return needTaxProtocolSign;
        }

        public void setNeedTaxProtocolSign(boolean needTaxProtocolSign) {
            this.needTaxProtocolSign = needTaxProtocolSign;
        }

        public boolean isSignPassword() {
            return signPassword;
        }

        public void setSignPassword(boolean signPassword) {
            this.signPassword = signPassword;
        }

        public boolean isBindMerchant() {
            return bindMerchant;
        }

        public void setBindMerchant(boolean bindMerchant) {
            this.bindMerchant = bindMerchant;
        }

        public boolean isHasContractBiz() {
            return hasContractBiz;
        }

        public void setHasContractBiz(boolean hasContractBiz) {
            this.hasContractBiz = hasContractBiz;
        }

        public boolean isHasTaxBiz() {
            return hasTaxBiz;
        }

        public void setHasTaxBiz(boolean hasTaxBiz) {
            this.hasTaxBiz = hasTaxBiz;
        }
    }

    public static class BelongEnterpriseInfosBean implements Serializable {

        /**
         * Read as an int, so a non-numeric value in the data fails parsing.
         */
        @SerializedName("belongEnterprise")
        private int belongEnterpriseX;
        private String legalOrgNo;
        @SerializedName("name")
        private String nameX;
        @SerializedName("roleType")
        private String roleTypeX;
        private String roleTypeName;
        /**
         * Not annotated; it is false unless the data or setSelected sets it, and setSelected
         * changes only this object.
         */
        private boolean selected;

        /**
         * Has no setter, so only deserialization fills it.
         */
        public String getLegalOrgNo() {
            return legalOrgNo;
        }

        public int getBelongEnterpriseX() {
            return belongEnterpriseX;
        }

        public void setBelongEnterpriseX(int belongEnterpriseX) {
            this.belongEnterpriseX = belongEnterpriseX;
        }

        public String getNameX() {
            return nameX;
        }

        /**
         * Writes the field that Gson fills from the key name, so serializing back emits it under
         * name.
         */
        public void setNameX(String nameX) {
            this.nameX = nameX;
        }

        public String getRoleTypeX() {
            return roleTypeX;
        }

        public void setRoleTypeX(String roleTypeX) {
            this.roleTypeX = roleTypeX;
        }

        public String getRoleTypeName() {
            return roleTypeName;
        }

        public void setRoleTypeName(String roleTypeName) {
            this.roleTypeName = roleTypeName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
