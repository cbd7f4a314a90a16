package com.zaltetec.olading.tieqi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page of the enterprise's personnel.
 */
public class PersonnelBean implements Serializable {
    private int total;
    private int totalPage;
    private ArrayList<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * A person; referenceValue holds their values for reference fields, one map per field. selected and complete are screen state (complete until a screen finds values missing).
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String cellPhone;
        private String roleType;
        private String workState;
        private ArrayList<HashMap<String, String>> referenceValue;
        private boolean selected;
        private boolean complete = true;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCellPhone() {
            return cellPhone;
        }

        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }

        public String getRoleType() {
            return roleType;
        }

        public void setRoleType(String roleType) {
            this.roleType = roleType;
        }

        public String getWorkState() {
            return workState;
        }

        public void setWorkState(String workState) {
            this.workState = workState;
        }

        public ArrayList<HashMap<String, String>> getReferenceValue() {
            return referenceValue;
        }

        public void setReferenceValue(ArrayList<HashMap<String, String>> referenceValue) {
            this.referenceValue = referenceValue;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }
    }
}
