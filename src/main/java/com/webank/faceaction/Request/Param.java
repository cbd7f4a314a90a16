/*
 * Holds the process-wide session values that every request parameter class reads: IDs, device
 * info, version, order number, identity fields, key, CSRF token and compare mode. The fields are
 * static with plain getters and setters. Setting a value affects each parameter object built
 * afterwards, but not ones already built, since those copied the old value in their constructors.
 * updateDeviceInfo is the one method that derives a value.
 */
package com.webank.faceaction.Request;

import com.webank.normal.net.BaseParam;
import com.webank.normal.tools.WLogger;

/**
 * Subclasses add their own instance fields and toJson; the static values here are one set shared
 * by all of them.
 */
public abstract class Param extends BaseParam {

    private static String appId;

    private static String userId;

    private static String faceId;

    private static String deviceInfo;

    private static String version;

    private static String orderNo;

    private static String name;

    private static String idType;

    private static String idNo;

    private static String bizeSeqNo;

    private static String encryptedAESKey;

    private static String csrfToken;

    private static String compareMode;

    public static String getAppId() {
        return appId;
    }

    public static String getBizeSeqNo() {
        return bizeSeqNo;
    }

    public static String getCompareMode() {
        return compareMode;
    }

    public static String getCsrfToken() {
        return csrfToken;
    }

    public static String getDeviceInfo() {
        return deviceInfo;
    }

    public static String getEncryptedAESKey() {
        return encryptedAESKey;
    }

    public static String getFaceId() {
        return faceId;
    }

    public static String getIdNo() {
        return idNo;
    }

    public static String getIdType() {
        return idType;
    }

    public static String getName() {
        return name;
    }

    public static String getOrderNo() {
        return orderNo;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getVersion() {
        return version;
    }

    public static void setAppId(String appId) {
        Param.appId = appId;
    }

    public static void setBizeSeqNo(String bizeSeqNo) {
        Param.bizeSeqNo = bizeSeqNo;
    }

    public static void setCompareMode(String compareMode) {
        Param.compareMode = compareMode;
    }

    public static void setCsrfToken(String csrfToken) {
        Param.csrfToken = csrfToken;
    }

    public static void setDeviceInfo(String deviceInfo) {
        Param.deviceInfo = deviceInfo;
    }

    public static void setEncryptedAESKey(String encryptedAESKey) {
        Param.encryptedAESKey = encryptedAESKey;
    }

    public static void setFaceId(String faceId) {
        Param.faceId = faceId;
    }

    public static void setIdNo(String idNo) {
        Param.idNo = idNo;
    }

    public static void setIdType(String idType) {
        Param.idType = idType;
    }

    public static void setName(String name) {
        Param.name = name;
    }

    public static void setOrderNo(String orderNo) {
        Param.orderNo = orderNo;
    }

    public static void setUserId(String userId) {
        Param.userId = userId;
    }

    public static void setVersion(String version) {
        Param.version = version;
    }

    // Appends the live image info to deviceInfo, unless it is already there
    public static String updateDeviceInfo(String liveImageInfo) {
        // deviceInfo must already hold a non-null value, as contains is called on it. The test
        // looks for the text liveImage anywhere in the stored value, so the stored string, not
        // liveImageInfo, decides whether to append. Example: with deviceInfo "D" and liveImageInfo
        // "liveImage=1", the first call stores and returns "DliveImage=1", and a second call with
        // any argument returns it unchanged. If liveImageInfo lacks that text, every call appends
        // it again.
        if (deviceInfo.contains("liveImage")) {
            WLogger.e("Param", "already has liveImage info!No need to add!");
            WLogger.d("Param", "deviceInfo=" + deviceInfo);
        } else {
            WLogger.d("Param", "before deviceInfo=" + deviceInfo);
            WLogger.d("Param", "add liveImage info");
            // This writes the shared static field, so getDeviceInfo and any login or activeType
            // request built later carry the appended text too.
            deviceInfo = deviceInfo + liveImageInfo;
            WLogger.d("Param", "after deviceInfo=" + deviceInfo);
        }
        return deviceInfo;
    }
}
