/*
 * Describes one page of a template query by keyword and template type. templateStatus is always
 * "ENABLED", because neither the constructor nor any setter changes it.
 */
package com.zaltetec.olading.tieqi.params;

public class TemplateParams {
    /**
     * "currPage": 1,
     * "keyWord":"",       ----关键字
     * "pageSize": 100,
     * "templateStatus": "ENABLED"
     * "templateType":""
     */

    private int currPage;
    private String keyWord;
    private int pageSize;
    private String templateType;
    private String templateStatus = "ENABLED";

    public TemplateParams(int currPage, String keyWord, int pageSize, String templateType) {
        this.currPage = currPage;
        this.keyWord = keyWord;
        this.pageSize = pageSize;
        this.templateType = templateType;
    }
}
