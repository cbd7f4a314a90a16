/*
 * Chooses and sends the request that asks the server for the live-check type of the current order,
 * then passes the parsed reply to the caller's callback. requestExec picks one of four parameter
 * classes from the compare type, the faceid flag and the encryption flag. Each class copies its
 * values from Param's shared static state in its constructor, so Param must be filled before the
 * call. The order number goes into both the JSON body and a Tag_orderNo query parameter on the
 * URL.
 */
package com.webank.faceaction.Request;

import com.webank.mbank.wehttp.BaseCallback;
import com.webank.mbank.wehttp.BodyReq;
import com.webank.mbank.wehttp.WeHttp;
import com.webank.normal.net.BaseResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetFaceActiveCompareType {

    /**
     * facecompareType must be non-null, since equals is called on it. The url must already carry a
     * query string, because the order number is appended with '&'. loginException is copied into
     * the three param classes that have that field; the none branch drops it.
     */
    public static void requestExec(String url, String facecompareType, boolean faceid, boolean isEncryKey, String loginException, BaseCallback<GetFaceActiveCompareType.GetFaceCompareTypeResponse> callback) {
        BodyReq req = null;

        Param param;
        // The none check comes before faceid, so faceid and isEncryKey are ignored for it.
        // Example: (none, true, true) sends NoneRequestParam with only deviceInfo, version and
        // orderNo.
        if (facecompareType.equals("none")) {
            param = new GetFaceActiveCompareType.NoneRequestParam();

            url = url + "&Tag_orderNo=" + ((GetFaceActiveCompareType.NoneRequestParam) param).orderNo;
            req = WeHttp.post(url)
                    .bodyJson(param);
        } else {
            // With faceid true, every type other than none lands here, including unknown ones, and
            // isEncryKey plays no part.
            if (faceid) {
                param = new GetFaceActiveCompareType.RequestParam();
                ((GetFaceActiveCompareType.RequestParam) param).loginException = loginException;
                url = url + "&Tag_orderNo=" + ((GetFaceActiveCompareType.RequestParam) param).orderNo;
                req = WeHttp.post(url)
                        .bodyJson(param);
            } else {
                // An idCard comparison without faceid always sends the encrypted identity fields,
                // whatever isEncryKey says.
                if (facecompareType.equals("idCard")) {
                    param = new GetFaceActiveCompareType.EncryptRequestParam();
                    ((GetFaceActiveCompareType.EncryptRequestParam) param).loginException = loginException;
                    url = url + "&Tag_orderNo=" + ((GetFaceActiveCompareType.EncryptRequestParam) param).orderNo;
                    req = WeHttp.post(url)
                            .bodyJson(param);
                } else if (facecompareType.equals("sourceImage")) {
                    // isEncryKey is read only on this path: false sends the plain SrcRequestParam,
                    // and true sends the same encrypted body as idCard.
                    if (!isEncryKey) {
                        param = new GetFaceActiveCompareType.SrcRequestParam();
                        ((GetFaceActiveCompareType.SrcRequestParam) param).loginException = loginException;
                        url = url + "&Tag_orderNo=" + ((GetFaceActiveCompareType.SrcRequestParam) param).orderNo;
                        req = WeHttp.post(url)
                                .bodyJson(param);
                    } else {
                        param = new GetFaceActiveCompareType.EncryptRequestParam();
                        ((GetFaceActiveCompareType.EncryptRequestParam) param).loginException = loginException;
                        url = url + "&Tag_orderNo=" + ((GetFaceActiveCompareType.EncryptRequestParam) param).orderNo;
                        req = WeHttp.post(url)
                                .bodyJson(param);
                    }
                } else {
                    // Unknown types without faceid end here, so no request is sent and the
                    // callback is never called. Example: ("foo", false, ...) returns here, but
                    // ("foo", true, ...) still posts RequestParam.
                    return;
                }
            }
        }
        // req is non-null whenever this line is reached, because every other branch either assigns
        // it or has returned.
        req.execute(GetFaceActiveCompareType.GetFaceCompareTypeResponse.class, callback);
    }

    /**
     * Reply envelope whose payload is Result; the envelope fields come from BaseResponse.
     */
    public static class GetFaceCompareTypeResponse extends BaseResponse<GetFaceActiveCompareType.Result> {
    }

    /**
     * Payload returned by the server. Every field is a String, so any numeric meaning must be
     * parsed by the reader.
     */
    public static class Result implements Serializable {

        public String orderNo;
        public String activeType;

        public String bizSeqNo;

        public String submitKey;
    }

    public static class RequestParam extends Param {

        public String deviceInfo;

        public String version;

        public String orderNo;

        public String loginException;

        public String faceId;

        /**
         * Values are read from Param at construction time, so later changes to Param do not reach
         * an instance that already exists. loginException is not set here; requestExec fills it
         * in.
         */
        public RequestParam() {
            deviceInfo = Param.getDeviceInfo();
            version = Param.getVersion();
            orderNo = Param.getOrderNo();
            faceId = Param.getFaceId();
        }

        @Override
        public String toJson() {
            // The map is a HashMap, so the code does not fix the key order of the produced JSON.
            Map innerParams = new HashMap<>();
            innerParams.put("deviceInfo", deviceInfo);
            innerParams.put("version", version);
            innerParams.put("orderNo", orderNo);
            innerParams.put("faceId", faceId);
            innerParams.put("loginException", loginException);
            return new JSONObject(innerParams).toString();
        }
    }

    public static class EncryptRequestParam extends Param {

        public String deviceInfo;

        public String version;

        public String orderNo;

        public String encryptedName;

        public String idType;

        public String encryptedIdNo;

        public String encryptedAESKey;

        public String loginException;

        /**
         * encryptedName and encryptedIdNo take whatever Param.getName and Param.getIdNo hold; this
         * class does no encrypting itself.
         */
        public EncryptRequestParam() {
            deviceInfo = Param.getDeviceInfo();
            version = Param.getVersion();
            orderNo = Param.getOrderNo();
            encryptedName = Param.getName();
            idType = Param.getIdType();
            encryptedIdNo = Param.getIdNo();
            encryptedAESKey = Param.getEncryptedAESKey();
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
            innerParams.put("loginException", loginException);
            return new JSONObject(innerParams).toString();
        }
    }

    public static class SrcRequestParam extends Param {

        public String deviceInfo;

        public String version;

        public String orderNo;

        public String loginException;

        /**
         * Same body as RequestParam without faceId. It is sent for sourceImage when faceid and
         * isEncryKey are both false.
         */
        public SrcRequestParam() {
            deviceInfo = Param.getDeviceInfo();
            version = Param.getVersion();
            orderNo = Param.getOrderNo();
        }

        @Override
        public String toJson() {
            Map innerParams = new HashMap<>();
            innerParams.put("deviceInfo", deviceInfo);
            innerParams.put("version", version);
            innerParams.put("orderNo", orderNo);
            innerParams.put("loginException", loginException);
            return new JSONObject(innerParams).toString();
        }
    }

    public static class NoneRequestParam extends Param {

        public String deviceInfo;

        public String version;

        public String orderNo;

        /**
         * Carries no identity fields and no loginException; requestExec builds it only for the
         * none type.
         */
        public NoneRequestParam() {
            deviceInfo = Param.getDeviceInfo();
            version = Param.getVersion();
            orderNo = Param.getOrderNo();
        }

        @Override
        public String toJson() {
            Map innerParams = new HashMap<>();
            innerParams.put("deviceInfo", deviceInfo);
            innerParams.put("version", version);
            innerParams.put("orderNo", orderNo);
            return new JSONObject(innerParams).toString();
        }
    }
}
