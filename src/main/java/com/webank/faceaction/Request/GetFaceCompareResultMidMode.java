/*
 * Uploads the live-check result, meaning a photo, an optional video and text fields, and passes
 * the server's reply with similarity, retry, liveRate and sign to the callback. requestExec
 * handles the idCard and none compare types, and requestSrcExec handles source-image comparison.
 * Both pick one of five parameter classes, fill in the per-call fields, and post the object with
 * body(param) to the URL plus a Tag_orderNo query parameter. Each parameter class reads csrfToken,
 * version, order number and any identity fields from Param's static state. deviceInfo comes
 * through Param.updateDeviceInfo, which also changes that shared value.
 */
package com.webank.faceaction.Request;

import com.webank.mbank.wehttp.BodyReq;
import com.webank.mbank.wehttp.WeHttp;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.net.BaseResponse;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GetFaceCompareResultMidMode {

    /**
     * facecompareType must be non-null, since equals is called on it. photofile must be non-null,
     * because a File is always built from it; videopath is read only when isVideoNull is false.
     * The url must not yet have a query string, as the order number is added with '?'.
     */
    public static void requestExec(String url, String facecompareType, boolean faceid, boolean isVideoNull, String videopath, String photofile, String activeType, String liveImageInfo, WeReq.WeCallback<GetResultMidModeResponse> callback) {
        BodyReq req = null;

        // faceid matters only for idCard: true sends RequestParam with faceId, and false sends
        // EncryptRequestParam with the identity fields. Example: (idCard, false) posts
        // EncryptRequestParam.
        if (facecompareType.equals("idCard")) {
            Param param;
            if (faceid) {
                // updateDeviceInfo also rewrites Param's stored deviceInfo, so the live image info
                // stays in it for every later request built from Param.
                param = new GetFaceCompareResultMidMode.RequestParam();
                ((GetFaceCompareResultMidMode.RequestParam) param).deviceInfo = Param.updateDeviceInfo(liveImageInfo);
                ((GetFaceCompareResultMidMode.RequestParam) param).activeType = activeType;
                // A missing video leaves videoFile null and is only logged as an error; the
                // request is still sent with the photo.
                if (isVideoNull) {
                    WLogger.e("GetFaceCompareResultMidMode", "ID_CARD upload video is null");
                    ((GetFaceCompareResultMidMode.RequestParam) param).videoFile = null;
                } else {
                    ((GetFaceCompareResultMidMode.RequestParam) param).videoFile = new File(videopath);
                }
                ((GetFaceCompareResultMidMode.RequestParam) param).photoFile = new File(photofile);

                url = url + "?Tag_orderNo=" + ((GetFaceCompareResultMidMode.RequestParam) param).orderNo;
                req = WeHttp.post(url)
                        .body(param);
            } else {
                param = new GetFaceCompareResultMidMode.EncryptRequestParam();
                ((GetFaceCompareResultMidMode.EncryptRequestParam) param).deviceInfo = Param.updateDeviceInfo(liveImageInfo);
                ((GetFaceCompareResultMidMode.EncryptRequestParam) param).activeType = activeType;
                if (isVideoNull) {
                    WLogger.e("GetFaceCompareResultMidMode", "ID_CARD upload video is null");
                    ((GetFaceCompareResultMidMode.EncryptRequestParam) param).videoFile = null;
                } else {
                    ((GetFaceCompareResultMidMode.EncryptRequestParam) param).videoFile = new File(videopath);
                }
                ((GetFaceCompareResultMidMode.EncryptRequestParam) param).photoFile = new File(photofile);
                url = url + "?Tag_orderNo=" + ((GetFaceCompareResultMidMode.EncryptRequestParam) param).orderNo;
                req = WeHttp.post(url).body(param);
            }
        } else {
            // none takes no notice of faceid and sends no identity or source-photo fields.
            if (facecompareType.equals("none")) {
                GetFaceCompareResultMidMode.NoneRequestParam param = new GetFaceCompareResultMidMode.NoneRequestParam();

                param.deviceInfo = Param.updateDeviceInfo(liveImageInfo);
                param.activeType = activeType;
                if (isVideoNull) {
                    WLogger.e("GetFaceCompareResultMidMode", "NONE upload video is null");
                    param.videoFile = null;
                } else {
                    param.videoFile = new File(videopath);
                }
                param.photoFile = new File(photofile);

                url = url + "?Tag_orderNo=" + param.orderNo;
                req = WeHttp.post(url)
                        .body(param);
            } else {
                // Any type other than idCard or none returns without a request, so the callback is
                // never invoked.
                return;
            }
        }
        // Reached only with req assigned, because the one path that would leave it null has
        // already returned.
        req.execute(GetFaceCompareResultMidMode.GetResultMidModeResponse.class, callback);
    }

    /**
     * Takes no compare type, so it always sends a request. faceid true sends RequestParam and
     * drops sourcePhotoType and sourcePhotoStr. Otherwise isEnctkey chooses between the plain
     * SrcRequestParam and EncryptSrcRequestParam, which adds the identity fields. photofile must
     * be non-null, and videopath is read only when isVideoNull is false. Example: (faceid false,
     * isEnctkey true) posts EncryptSrcRequestParam with both source-photo fields.
     */
    public static void requestSrcExec(String url, boolean faceid, String sourcePhotoType, String sourcePhotoStr, boolean isVideoNull, boolean isEnctkey, String videopath, String photofile, String activeType, String liveImageInfo,
                                      WeReq.WeCallback<GetResultMidModeResponse> callback) {
        BodyReq req = null;

        Param param;
        if (faceid) {
            param = new GetFaceCompareResultMidMode.RequestParam();
            ((GetFaceCompareResultMidMode.RequestParam) param).deviceInfo = Param.updateDeviceInfo(liveImageInfo);
            ((GetFaceCompareResultMidMode.RequestParam) param).activeType = activeType;
            if (isVideoNull) {
                WLogger.e("GetFaceCompareResultMidMode", "ID_CARD upload video is null");
                ((GetFaceCompareResultMidMode.RequestParam) param).videoFile = null;
            } else {
                ((GetFaceCompareResultMidMode.RequestParam) param).videoFile = new File(videopath);
            }
            ((GetFaceCompareResultMidMode.RequestParam) param).photoFile = new File(photofile);

            url = url + "?Tag_orderNo=" + ((GetFaceCompareResultMidMode.RequestParam) param).orderNo;
            req = WeHttp.post(url)
                    .body(param);
        } else {
            if (!isEnctkey) {
                param = new GetFaceCompareResultMidMode.SrcRequestParam();
                ((GetFaceCompareResultMidMode.SrcRequestParam) param).sourcePhotoType = sourcePhotoType;
                ((GetFaceCompareResultMidMode.SrcRequestParam) param).sourcePhotoStr = sourcePhotoStr;
                ((GetFaceCompareResultMidMode.SrcRequestParam) param).deviceInfo = Param.updateDeviceInfo(liveImageInfo);
                ((GetFaceCompareResultMidMode.SrcRequestParam) param).activeType = activeType;
                if (isVideoNull) {
                    WLogger.e("GetFaceCompareResultMidMode", "SRC_IMG upload video is null");
                    ((GetFaceCompareResultMidMode.SrcRequestParam) param).videoFile = null;
                } else {
                    ((GetFaceCompareResultMidMode.SrcRequestParam) param).videoFile = new File(videopath);
                }
                ((GetFaceCompareResultMidMode.SrcRequestParam) param).photoFile = new File(photofile);

                url = url + "?Tag_orderNo=" + ((GetFaceCompareResultMidMode.SrcRequestParam) param).orderNo;
                req = WeHttp.post(url)
                        .body(param);
            } else {
                param = new GetFaceCompareResultMidMode.EncryptSrcRequestParam();
                ((EncryptSrcRequestParam) param).sourcePhotoType = sourcePhotoType;
                ((EncryptSrcRequestParam) param).sourcePhotoStr = sourcePhotoStr;
                ((EncryptSrcRequestParam) param).deviceInfo = Param.updateDeviceInfo(liveImageInfo);
                ((EncryptSrcRequestParam) param).activeType = activeType;
                if (isVideoNull) {
                    WLogger.e("GetFaceCompareResultMidMode", "SRC_IMG upload video is null");
                    ((EncryptSrcRequestParam) param).videoFile = null;
                } else {
                    ((EncryptSrcRequestParam) param).videoFile = new File(videopath);
                }
                ((EncryptSrcRequestParam) param).photoFile = new File(photofile);

                url = url + "?Tag_orderNo=" + ((EncryptSrcRequestParam) param).orderNo;
                req = WeHttp.post(url)
                        .body(param);
            }
        }
        // req is assigned on every path above: the faceid branch and both key branches each set
        // it.
        req.execute(GetFaceCompareResultMidMode.GetResultMidModeResponse.class, callback);
    }

    /**
     * Reply envelope carrying Result as its payload.
     */
    public static class GetResultMidModeResponse extends BaseResponse<GetFaceCompareResultMidMode.Result> {
    }

    /**
     * Comparison outcome. Every value is a String, so any numeric meaning must be parsed by the
     * reader.
     */
    public static class Result implements Serializable {

        public String similarity;

        public String retry;

        public String liveRate;

        public String sign;
    }

    /**
     * Sent when faceid is set; it carries faceId and no identity fields.
     */
    public static class RequestParam extends Param {

        public String csrfToken;

        public String deviceInfo;

        public String version;

        public String orderNo;

        public String activeType;

        public String faceId;

        public File videoFile;

        public File photoFile;

        /**
         * deviceInfo, activeType and the two files are left unset here, and the request methods
         * fill them in after construction. The other values are copied from Param now, so Param
         * must be set beforehand.
         */
        public RequestParam() {
            csrfToken = Param.getCsrfToken();
            version = Param.getVersion();
            orderNo = Param.getOrderNo();
            faceId = Param.getFaceId();
        }

        @Override
        public String toJson() {
            // toJson covers only the text fields; videoFile and photoFile are not in its output.
            Map innerParams = new HashMap<>();
            innerParams.put("csrfToken", csrfToken);
            innerParams.put("deviceInfo", deviceInfo);
            innerParams.put("version", version);
            innerParams.put("orderNo", orderNo);
            innerParams.put("faceId", faceId);
            innerParams.put("activeType", activeType);
            return new JSONObject(innerParams).toString();
        }
    }

    /**
     * Sent for idCard without faceid. It adds encryptedName, idType, encryptedIdNo and
     * encryptedAESKey, all copied from Param.
     */
    public static class EncryptRequestParam extends Param {

        public String csrfToken;

        public String deviceInfo;

        public String version;

        public String orderNo;

        public String encryptedName;

        public String idType;

        public String encryptedIdNo;

        public String encryptedAESKey;

        public String activeType;

        public File videoFile;

        public File photoFile;

        public EncryptRequestParam() {
            csrfToken = Param.getCsrfToken();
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
            innerParams.put("csrfToken", csrfToken);
            innerParams.put("deviceInfo", deviceInfo);
            innerParams.put("version", version);
            innerParams.put("orderNo", orderNo);
            innerParams.put("encryptedName", encryptedName);
            innerParams.put("idType", idType);
            innerParams.put("encryptedIdNo", encryptedIdNo);
            innerParams.put("encryptedAESKey", encryptedAESKey);
            innerParams.put("activeType", activeType);
            return new JSONObject(innerParams).toString();
        }
    }

    /**
     * Sent for source-image comparison when faceid and isEnctkey are both false. requestSrcExec
     * sets sourcePhotoType and sourcePhotoStr after construction.
     */
    public static class SrcRequestParam extends Param {

        public String csrfToken;

        public String deviceInfo;

        public String version;

        public String orderNo;

        public String activeType;

        public String sourcePhotoType;

        public String sourcePhotoStr;

        public File videoFile;

        public File photoFile;

        public SrcRequestParam() {
            csrfToken = Param.getCsrfToken();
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
            innerParams.put("activeType", activeType);
            innerParams.put("sourcePhotoType", sourcePhotoType);
            innerParams.put("sourcePhotoStr", sourcePhotoStr);
            return new JSONObject(innerParams).toString();
        }
    }

    /**
     * Combines the fields of EncryptRequestParam and SrcRequestParam. requestSrcExec sends it when
     * isEnctkey is true and faceid is false.
     */
    public static class EncryptSrcRequestParam extends Param {

        public String csrfToken;

        public String deviceInfo;

        public String version;

        public String orderNo;

        public String encryptedName;

        public String idType;

        public String encryptedIdNo;

        public String encryptedAESKey;

        public String activeType;

        public String sourcePhotoType;

        public String sourcePhotoStr;

        public File videoFile;

        public File photoFile;

        public EncryptSrcRequestParam() {
            csrfToken = Param.getCsrfToken();
            version = Param.getVersion();
            orderNo = Param.getOrderNo();
            encryptedName = Param.getName();
            idType = Param.getIdType();
            encryptedIdNo = Param.getIdNo();
            encryptedAESKey = Param.getEncryptedAESKey();
        }

        @Override
        public String toJson() {
            // Eleven text keys go into the JSON; the two File fields again stay out of it.
            Map innerParams = new HashMap<>();
            innerParams.put("csrfToken", csrfToken);
            innerParams.put("deviceInfo", deviceInfo);
            innerParams.put("version", version);
            innerParams.put("orderNo", orderNo);
            innerParams.put("encryptedName", encryptedName);
            innerParams.put("idType", idType);
            innerParams.put("encryptedIdNo", encryptedIdNo);
            innerParams.put("encryptedAESKey", encryptedAESKey);
            innerParams.put("activeType", activeType);
            innerParams.put("sourcePhotoType", sourcePhotoType);
            innerParams.put("sourcePhotoStr", sourcePhotoStr);
            return new JSONObject(innerParams).toString();
        }
    }

    /**
     * Sent for the none type: no faceId, identity or source-photo fields.
     */
    public static class NoneRequestParam extends Param {

        public String csrfToken;

        public String deviceInfo;

        public String version;

        public String orderNo;

        public String activeType;

        public File videoFile;

        public File photoFile;

        public NoneRequestParam() {
            csrfToken = Param.getCsrfToken();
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
            innerParams.put("activeType", activeType);
            return new JSONObject(innerParams).toString();
        }
    }
}
