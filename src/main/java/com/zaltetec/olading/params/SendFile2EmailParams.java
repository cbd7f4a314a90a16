/*
 * Carries a contract id, a recipient address and a file type; the private fields have no
 * accessors, so they can be read only reflectively.
 */
package com.zaltetec.olading.params;

public class SendFile2EmailParams {
    private int contractId;
    private String mailTo;
    private String fileType;

    public SendFile2EmailParams(int contractId, String mailTo, String fileType) {
        this.contractId = contractId;
        this.mailTo = mailTo;
        this.fileType = fileType;
    }
}
