/*
 * Holds a contract id and customer type, both set once by the constructor and exposed through no
 * accessors.
 */
package com.zaltetec.olading.tieqi.bean;

public class GetContractDetailParams{
    private int contractId;
    private String customerType;

    public GetContractDetailParams(int contractId, String customerType) {
        this.contractId = contractId;
        this.customerType = customerType;
    }
}
