/*
 * Holds one signature image's id, address, pixel width and height, type and default flag. It
 * implements Serializable, so it can pass through Java serialization whole.
 */
package com.zaltetec.olading.tieqi.bean;

import java.io.Serializable;

public class MySignBean implements Serializable {
    private String imageAddr;
    private String imageId;
    /**
     * The getter and setter keep this field's spelling, so the getter is named isIsdefaultImg.
     */
    private boolean isdefaultImg;
    /**
     * Height and width are ints and read 0 when never set.
     */
    private int height;
    private String signImgType;
    private int width;

    public String getImageAddr() {
        return imageAddr;
    }

    public void setImageAddr(String imageAddr) {
        this.imageAddr = imageAddr;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public boolean isIsdefaultImg() {
        return isdefaultImg;
    }

    public void setIsdefaultImg(boolean isdefaultImg) {
        this.isdefaultImg = isdefaultImg;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getSignImgType() {
        return signImgType;
    }

    public void setSignImgType(String signImgType) {
        this.signImgType = signImgType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
