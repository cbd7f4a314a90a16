package com.zaltetec.olading.tieqi.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A contract with its pages, the places to sign, the signatures the user may use and the log of its steps. Serializable, as it travels between screens.
 */
public class ContractDetailBean implements Serializable {
    private int id;
    private String contractName;
    private String contractType;
    private String contractModelStatus;
    private String archiveId;
    private String contractArchiveId;
    private String handleInfo;
    private int currentUserId;
    private ArrayList<String> contractPdfPicture;
    private ArrayList<SignInfosBean> signInfosBean;
    private ArrayList<MySignBean> signPictures;
    private ArrayList<StepLogsBean> stepLogs;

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

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getContractModelStatus() {
        return contractModelStatus;
    }

    public void setContractModelStatus(String contractModelStatus) {
        this.contractModelStatus = contractModelStatus;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public String getContractArchiveId() {
        return contractArchiveId;
    }

    public void setContractArchiveId(String contractArchiveId) {
        this.contractArchiveId = contractArchiveId;
    }

    public String getHandleInfo() {
        return handleInfo;
    }

    public void setHandleInfo(String handleInfo) {
        this.handleInfo = handleInfo;
    }

    public int getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public ArrayList<String> getContractPdfPicture() {
        return contractPdfPicture;
    }

    public void setContractPdfPicture(ArrayList<String> contractPdfPicture) {
        this.contractPdfPicture = contractPdfPicture;
    }

    public ArrayList<SignInfosBean> getSignInfosBean() {
        return signInfosBean;
    }

    public void setSignInfosBean(ArrayList<SignInfosBean> signInfosBean) {
        this.signInfosBean = signInfosBean;
    }

    public ArrayList<MySignBean> getSignPictures() {
        return signPictures;
    }

    public void setSignPictures(ArrayList<MySignBean> signPictures) {
        this.signPictures = signPictures;
    }

    public ArrayList<StepLogsBean> getStepLogs() {
        return stepLogs;
    }

    public void setStepLogs(ArrayList<StepLogsBean> stepLogs) {
        this.stepLogs = stepLogs;
    }

    /**
     * A place to sign.
     */
    public static class SignInfosBean implements Serializable {
        private ParamValueBean paramValue;

        public ParamValueBean getParamValue() {
            return paramValue;
        }

        public void setParamValue(ParamValueBean paramValue) {
            this.paramValue = paramValue;
        }
    }

    /**
     * Where a signature goes: belong is the 1-based page, x and y are fractions of the page size.
     */
    public static class ParamValueBean implements Serializable {
        private String belong;
        private String x;
        private String y;

        public String getBelong() {
            return belong;
        }

        public void setBelong(String belong) {
            this.belong = belong;
        }

        public String getX() {
            return x;
        }

        public void setX(String x) {
            this.x = x;
        }

        public String getY() {
            return y;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    /**
     * One step of the contract's process; handleTime stays empty until the step is done.
     */
    public static class StepLogsBean implements Serializable {
        private String operate;
        private String userName;
        private String handleTime;

        public String getOperate() {
            return operate;
        }

        public void setOperate(String operate) {
            this.operate = operate;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHandleTime() {
            return handleTime;
        }

        public void setHandleTime(String handleTime) {
            this.handleTime = handleTime;
        }
    }
}
