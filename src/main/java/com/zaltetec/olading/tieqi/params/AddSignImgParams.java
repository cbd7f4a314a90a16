/*
 * Carries a signature image's id, its signature type and whether it is the default. The
 * constructor sets all three, and nothing changes them afterwards.
 */
package com.zaltetec.olading.tieqi.params;

public class AddSignImgParams {

    /**
     * defaultImage : true
     * imageId : 1000158
     * signatureType : SIGN_IMG
     */
    private boolean defaultImage;
    private String imageId;
    private String signatureType;

    public AddSignImgParams(boolean defaultImage, String imageId, String signatureType) {
        this.defaultImage = defaultImage;
        this.imageId = imageId;
        this.signatureType = signatureType;
    }
}
