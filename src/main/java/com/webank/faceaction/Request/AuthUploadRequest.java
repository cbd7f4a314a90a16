package com.webank.faceaction.Request;

import com.webank.mbank.wehttp.WeHttp;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.net.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Records that the user agreed to the face-check protocol, for the order of this session; the
 * faceId goes along in the desensitized (faceId) mode.
 */
public class AuthUploadRequest {

    public static void requestExec(String url, boolean faceid, WeReq.WeCallback<AuthUploadResponse> callback) {
        RequestParam param = new RequestParam();
        if (faceid) {
            param.faceId = Param.getFaceId();
        }
        url = url + "&Tag_orderNo=" + param.orderNo;
        WeHttp.post(url)
                .bodyJson(param)
                .execute(AuthUploadResponse.class, callback);
    }

    public static class AuthUploadResponse extends BaseResponse<Object> {
    }

    public static class RequestParam extends Param {

        public String csrfToken;

        public String deviceInfo;

        public String version;

        public String orderNo;

        public String faceId;

        public RequestParam() {
            csrfToken = Param.getCsrfToken();
            deviceInfo = Param.getDeviceInfo();
            version = Param.getVersion();
            orderNo = Param.getOrderNo();
        }

        @Override
        public String toJson() {
            Map innerParams = new HashMap<>();
            innerParams.put("csrfToken", csrfToken);
            innerParams.put("deviceInfo", deviceInfo);
            innerParams.put("version", version);
            innerParams.put("orderNo", orderNo);
            innerParams.put("faceId", faceId);
            return new JSONObject(innerParams).toString();
        }
    }
}
