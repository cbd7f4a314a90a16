package com.zaltetec.olading.tieqi.bean;

import java.io.Serializable;

/**
 * One row of a contract list.
 */
public class ContractBean implements Serializable {
    private int id;
    private String contractName;
    private String contractModelStatus;
    private String createTime;
    private String createUser;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getContractModelStatus() {
        return contractModelStatus;
    }

    public void setContractModelStatus(String contractModelStatus) {
        this.contractModelStatus = contractModelStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
