package com.zaltetec.olading.tieqi.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of contracts; totalPage tells the list when to stop loading more.
 */
public class ContractListBean implements Serializable {
    private int total;
    private int totalPage;
    private ArrayList<ContractBean> data;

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

    public ArrayList<ContractBean> getData() {
        return data;
    }

    public void setData(ArrayList<ContractBean> data) {
        this.data = data;
    }
}
