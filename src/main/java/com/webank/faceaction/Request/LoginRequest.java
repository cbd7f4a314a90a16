/*
 * Sends the login request for the current order and returns through the callback a Result holding
 * needAuth, activeType and the two protocol name fields. requestExec picks one of three parameter
 * classes from the compare type and the faceid and isEncryKey flags, then posts and executes it
 * inside each branch. Every parameter class copies its values, including the compare mode, from
 * Param's shared static state in its constructor, so Param must be filled first.
 */
package com.webank.faceaction.Request;

import com.webank.mbank.wehttp.WeHttp;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.net.BaseParam;
import com.webank.normal.net.BaseResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginRequest {

    /**
     * facecompareType must be non-null. The url must already have a query string, since the order
     * number is appended with '&'. The choice follows the same order as in
     * GetFaceActiveCompareType: none first, then faceid, then idCard or sourceImage with
     * isEncryKey.
     */
    public static void requestExec(String url, String facecompareType, boolean faceid, boolean isEncryKey, WeReq.WeCallback<LoginResponse> callback) {
        BaseParam param;

        // none sends the same SrcRequestParam body as an unencrypted sourceImage login.
        // compareType in that body comes from Param.getCompareMode, not from facecompareType, so
        // it carries whatever mode Param holds.
        if (facecompareType.equals("none")) {
            param = new SrcRequestParam();

            url = url + "&Tag_orderNo=" + ((SrcRequestParam) param).orderNo;
            WeHttp.post(url)
                    .bodyJson(param)
                    .execute(LoginResponse.class, callback);
        } else {
            if (faceid) {
                param = new RequestParam();

                url = url + "&Tag_orderNo=" + ((RequestParam) param).orderNo;
                WeHttp.post(url)
                        .bodyJson(param)
                        .execute(LoginResponse.class, callback);
            } else {
                if (facecompareType.equals("idCard")) {
                    param = new EncryRequestParam();

                    url = url + "&Tag_orderNo=" + ((EncryRequestParam) param).orderNo;
                    WeHttp.post(url)
                            .bodyJson(param)
                            .execute(LoginResponse.class, callback);
                } else if (facecompareType.equals("sourceImage")) {
                    if (!isEncryKey) {
                        param = new SrcRequestParam();

                        url = url + "&Tag_orderNo=" + ((SrcRequestParam) param).orderNo;
                        WeHttp.post(url)
                                .bodyJson(param)
                                .execute(LoginResponse.class, callback);
                    } else {
                        param = new EncryRequestParam();

                        url = url + "&Tag_orderNo=" + ((EncryRequestParam) param).orderNo;
                        WeHttp.post(url)
                                .bodyJson(param)
                                .execute(LoginResponse.class, callback);
                    }
                } else {
                    // An unknown type without faceid sends nothing and the callback is never
                    // called; with faceid true, the same type still logs in with RequestParam.
                    return;
                }
            }
        }
    }

    /**
     * Envelope from BaseResponse with Result as its payload.
     */
    public static class LoginResponse extends BaseResponse<Result> {
    }

    public static class Result implements Serializable {

        public String needAuth;
        public String activeType;
        public String protocolName;
        public String protocolCorpName;
    }

    /**
     * These classes extend BaseParam directly, not Param, but they still read their values from
     * Param's static getters.
     */
    public static class RequestParam extends BaseParam {

        public String deviceInfo;

        public String version;

        public String orderNo;

        public String faceId;

        public String compareType;

        public RequestParam() {
            deviceInfo = Param.getDeviceInfo();
            version = Param.getVersion();
            orderNo = Param.getOrderNo();
            faceId = Param.getFaceId();
            compareType = Param.getCompareMode();
        }

        @Override
        public String toJson() {
            Map innerParams = new HashMap<>();
            innerParams.put("deviceInfo", deviceInfo);
            innerParams.put("version", version);
            innerParams.put("orderNo", orderNo);
            innerParams.put("faceId", faceId);
            innerParams.put("compareType", compareType);
            return new JSONObject(innerParams).toString();
        }
    }

    /**
     * Sent when faceid is false, for idCard or for sourceImage with isEncryKey true.
     */
    public static class EncryRequestParam extends BaseParam {

        public String deviceInfo;

        public String version;

        public String orderNo;

        public String encryptedName;

        public String idType;

        public String encryptedIdNo;

        public String encryptedAESKey;

        public String compareType;

        public EncryRequestParam() {
            deviceInfo = Param.getDeviceInfo();
            version = Param.getVersion();
            orderNo = Param.getOrderNo();
            encryptedName = Param.getName();
            idType = Param.getIdType();
            encryptedIdNo = Param.getIdNo();
            encryptedAESKey = Param.getEncryptedAESKey();
            compareType = Param.getCompareMode();
        }

        @Override
        public String toJson() {
            Map innerParams = new HashMap<>();
            innerParams.put("deviceInfo", deviceInfo);
            innerParams.put("version", version);
            innerParams.put("orderNo", orderNo);
            innerParams.put("encryptedName", encryptedName);
            innerParams.put("idType", idType);
            innerParams.put("encryptedIdNo", encryptedIdNo);
            innerParams.put("encryptedAESKey", encryptedAESKey);
            innerParams.put("compareType", compareType);
            return new JSONObject(innerParams).toString();
        }
    }

    /**
     * Sent for none and for sourceImage without an encryption key.
     */
    public static class SrcRequestParam extends BaseParam {

        public String deviceInfo;

        public String version;

        public String orderNo;

        public String compareType;

        public SrcRequestParam() {
            deviceInfo = Param.getDeviceInfo();
            version = Param.getVersion();
            orderNo = Param.getOrderNo();
            compareType = Param.getCompareMode();
        }

        @Override
        public String toJson() {
            Map innerParams = new HashMap<>();
            innerParams.put("deviceInfo", deviceInfo);
            innerParams.put("version", version);
            innerParams.put("orderNo", orderNo);
            innerParams.put("compareType", compareType);
            return new JSONObject(innerParams).toString();
        }
    }
}
