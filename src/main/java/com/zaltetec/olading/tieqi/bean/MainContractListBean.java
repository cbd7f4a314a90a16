/*
 * Holds one contract-list response: a block of per-status counts and a list of contracts. Gson
 * fills both fields, reading the contract list from the JSON key "models" rather than from the
 * field's own name.
 */
package com.zaltetec.olading.tieqi.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainContractListBean {
    /**
     * "completeCounts": 20203,
     * "waitAuditCounts": 88,
     * "waitSignCounts": 2021,
     * "waitOtherCounts": 1
     */

    private DataReportsBean dataReports;
    /**
     * Without this annotation Gson would look for the key "data"; renaming the annotation value
     * changes which response key fills the list.
     */
    @SerializedName("models")
    private List<ContractBean> data;

    public DataReportsBean getDataReports() {
        return dataReports;
    }

    public void setDataReports(DataReportsBean dataReports) {
        this.dataReports = dataReports;
    }

    public List<ContractBean> getData() {
        return data;
    }

    public void setData(List<ContractBean> data) {
        this.data = data;
    }


    /**
     * Per-status totals for the list screen. They are plain ints, so a count absent from the
     * response stays 0 rather than null.
     */
    public static class DataReportsBean {
        private int completeCounts;
        private int waitAuditCounts;
        private int waitSignCounts;
        private int waitOtherCounts;

        public int getCompleteCounts() {
            return completeCounts;
        }

        public void setCompleteCounts(int completeCounts) {
            this.completeCounts = completeCounts;
        }

        public int getWaitSignCounts() {
            return waitSignCounts;
        }

        public void setWaitSignCounts(int waitSignCounts) {
            this.waitSignCounts = waitSignCounts;
        }

        public int getWaitAuditCounts() {
            return waitAuditCounts;
        }

        public void setWaitAuditCounts(int waitAuditCounts) {
            this.waitAuditCounts = waitAuditCounts;
        }

        public int getWaitOtherCounts() {
            return waitOtherCounts;
        }

        public void setWaitOtherCounts(int waitOtherCounts) {
            this.waitOtherCounts = waitOtherCounts;
        }
    }
}
