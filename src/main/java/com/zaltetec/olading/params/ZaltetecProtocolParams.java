package com.zaltetec.olading.params;

/**
 * Request body for signing a platform protocol, named by its type (e.g. "ZC_PROTOCOL").
 */
public class ZaltetecProtocolParams {
    private String protocolType;

    public ZaltetecProtocolParams(String protocolType) {
        this.protocolType = protocolType;
    }
}
