/*
 * Describes one page of a personnel query: page number and size, keyword, reference fields and
 * role types. The constructor stores the two lists as passed, without copying them, so a caller's
 * later changes to them show through.
 */
package com.zaltetec.olading.tieqi.params;

import java.util.List;

public class PersonnelListParams {

    /**
     * currPage : 1
     * pageSize : 1000
     * keyWord :
     * referenceFields : ["CUSTOMER"]
     * roleTypes : ["LESSOR","LESSEE"]
     */

    private int currPage;
    private int pageSize;
    private String keyWord;
    private List<String> referenceFields;
    //输入的角色类型
    private List<String> roleTypes;

    public PersonnelListParams(int currPage, int pageSize, String keyWord, List<String> referenceFields, List<String> roleTypes) {
        this.currPage = currPage;
        this.pageSize = pageSize;
        this.keyWord = keyWord;
        this.referenceFields = referenceFields;
        this.roleTypes = roleTypes;
    }
}
