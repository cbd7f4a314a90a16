package com.zaltetec.olading.tieqi.params;

/**
 * Query body for contract lists and search; contractModelStatus takes one of the status codes
 * listed below.
 */
public class ContractParams {
    /**
     * contractModelStatus : SIGN_ING
     * createContractType :
     * currPage : 1
     * keyWord :
     * pageSize : 20
     * queryEndTime :
     * queryStartTime :
     * templateType :
     * appSearch : true
     */
/*
    “WAIT_AUDIT”   “待我审核”
    “WAIT_SIGN”   “待我签署”
    “AUDIT_ING”  “审批中”
    “SIGN_ING”   “签署中”
    “COMPLETE”  “已完成”
    “CANCEL”  “已撤销”
    “EXPIRED”   “已到期”
*/
    /**
     * appSearch 区分 搜索还是列表
     */
    private String contractModelStatus;
    private String createContractType;
    private int currPage;
    private String keyWord;
    private int pageSize;
    private String queryEndTime;
    private String queryStartTime;
    private String templateType;
    /**
     * Always sent as true, since no constructor argument sets it.
     */
    private boolean appSearch = true;

    //有的为“” 是因为不需要
    public ContractParams(String contractModelStatus, String createContractType, int currPage, String keyWord, int pageSize, String queryEndTime, String queryStartTime, String templateType) {
        this.contractModelStatus = contractModelStatus;
        this.createContractType = createContractType;
        this.currPage = currPage;
        this.keyWord = keyWord;
        this.pageSize = pageSize;
        this.queryEndTime = queryEndTime;
        this.queryStartTime = queryStartTime;
        this.templateType = templateType;
    }
}
