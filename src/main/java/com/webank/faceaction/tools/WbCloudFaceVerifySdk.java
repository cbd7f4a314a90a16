/*
 * Sets up a face-verification session. init or initSdk reads a Bundle of caller options and an
 * InputData object, checks the required fields one by one and writes the accepted values into
 * Param. It then builds a device-info string, encrypts the name and ID number, and sends an sso
 * login request, while a light-threshold config fetch runs in parallel. The login listener hears
 * success only after both the login reply and the config fetch have completed, which is tracked by
 * loginReady and configReady; every problem goes to the same listener as a code and a message.
 * Afterwards the start methods open either a protocol screen or the verification screen, and other
 * code reads the stored options, thresholds and counters back through the singleton's getters.
 */
package com.webank.faceaction.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.bugly.webank.crashreport.CrashReport;
import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.faceaction.Request.GetWbFaceActConfig;
import com.webank.faceaction.Request.LoginRequest;
import com.webank.faceaction.Request.Param;
import com.webank.faceaction.ui.FaceProtocalActivity;
import com.webank.faceaction.ui.FaceVerifyActivity;
import com.webank.faceaction.ui.FaceVerifyStatus;
import com.webank.mbank.wehttp.WeHttp;
import com.webank.mbank.wehttp.WeLog;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.tools.WLogger;
import com.webank.normal.tools.secure.AESEncrypt;

import java.io.IOException;
import java.io.Serializable;

/**
 * 入口类
 */
public class WbCloudFaceVerifySdk {
    /**
     * Keys the caller uses in the init Bundle. parseBundle reads INPUT_DATA, the page and video
     * flags, COLOR_MODE, COMPARE_TYPE and the two source-photo keys; init and initSdk read
     * IS_ENABLE_LOG.
     */
    public static final String INPUT_DATA = "inputData";
    public static final String RECORD_VIDEO = "recordVideo";
    public static final String VIDEO_CHECK = "videoCheck";
    public static final String SHOW_SUCCESS_PAGE = "showSuccessPage";
    public static final String SHOW_FAIL_PAGE = "showFailPage";
    public static final String COLOR_MODE = "colorMode";
    /**
     * Values for COLOR_MODE; BLACK is the default when the key is absent.
     */
    public static final String WHITE = "white";
    public static final String BLACK = "black";
    public static final String NONE = "none";
    /**
     * Values for COMPARE_TYPE. ID_CARD is the default and needs a name, ID type and ID number.
     * SRC_IMG needs a Base64 source photo and optional identity. NONE skips identity input.
     */
    public static final String ID_CARD = "idCard";
    public static final String SRC_IMG = "sourceImage";
    public static final String COMPARE_TYPE = "compareType";
    public static final String FACE_RESULT_USER_IMG = "userImg";
    public static final String FACE_RESULT_SIMILIRATY = "similiraty";
    public static final String FACE_RESULT_LIVE_RATE = "liveRate";
    public static final String IS_SIT_ENV = "isSitEnv";//是否测试环境　true-测试环境　false-线上环境
    public static final String IS_ENABLE_LOG = "isEnableLog";//是否开启sdk的log打印　true-开启　false-关闭,默认false
    public static final String SRC_PHOTO_TYPE = "sourcePhotoType";
    public static final String SRC_PHOTO_STRING = "sourcePhotoStr";

    // 单例类
    private static WbCloudFaceVerifySdk instance = null;//单例
    /**
     * everFace and finishedVerify change only through their setters, so code outside this class
     * records the progress of a session here.
     */
    private boolean everFace = false;//是否已进行人脸识别
    private boolean finishedVerify = false;//是否已获得验证结果（最终结果）
    private boolean sitEnv;//sit/formal
    /**
     * Receives login success and every failure: -20000 for missing or bad input, -30000 for a
     * failed login request, -10000 for an unusable reply, or the server's own code when it is not
     * "0".
     */
    private FaceVerifyLoginListener loginListener;//登录监听
    /**
     * Set by both start methods and handed out by getFaceVerifyResultForSecureListener.
     */
    private FaceVerifyResultForSecureListener secureListener;//人脸结果监听
    private InputData inputData;//输入对象
    /**
     * Filled from the activeType of the login result.
     */
    private String activityTypes;//活体
    private String protocolName = "";//协议名
    private String protocolCorpName = "";//协议公司名
    /**
     * Replaced by the login result's needAuth when that is not null. "1" makes the start methods
     * open the protocol screen first; any other value, including this default "0", goes straight
     * to verification.
     */
    private String needAuth = "0";
    private String videoPath = "";//录制视频地址
    private boolean recordVideo;//是否录制视频
    private boolean checkVideo;//是否检验视频
    private String picPath = "";//图片地址
    private boolean showSuccessPage;//成功页面是否显示
    private boolean showFailPage;//失败页面是否显示
    private String colorMode;
    /**
     * Both counters only grow through their add methods. resetCounters sets them back to zero,
     * which happens on each init or initSdk call that has a non-null Bundle.
     */
    private int controlCount;//被控制率控制的次数
    private int retryCount;//重试次数
    private String compareType;//模式
    /**
     * Written only in the source-image branch of parseBundle.
     */
    private String srcPhotoType = "";
    private String srcPhotoString = "";
    /**
     * Fallback thresholds, used when the config fetch fails or returns an empty field. They are
     * kept as strings and returned unchanged by the getters. A fetched non-empty value replaces
     * its default and stays for later sessions.
     */
    private String lightFaceAreaMin = "0.15";//反光活体
    private String lightFaceAreaMax = "0.5";//反光活体
    private String lightPointsPercent = "0.5";//反光活体
    private String lightPointsVis = "0.5";//反光活体
    private boolean enableLog;
    private boolean reset;
    /**
     * Static, so setNetType can set it without an instance; buildDeviceInfo overwrites it with the
     * detected network type on each init.
     */
    private static String netType;
    /**
     * The two halves of the login handshake. notifyLoginSuccessIfReady reports success only when
     * both are true, then clears them.
     */
    private boolean loginReady, configReady;
    /**
     * Set only in the source-image branch. It is false when the photo comes with neither a name
     * nor an ID number, and true once the ID number passes validation. It is passed to the login
     * request.
     */
    private boolean hasUserInfo;//如果用户主动输了身份信息　则-true
    /**
     * True after initSdk and false after init. When true, the identity fields are not checked and
     * a faceId is required instead.
     */
    private boolean desensitizationMode;

    private Context context;

    //反光活体
    static {
        // Loads the native live-check library when the class is first initialised, so before
        // getInstance can return. If the library is missing, UnsatisfiedLinkError is raised at
        // that point.
        System.loadLibrary("YTLiveCheck");
    }

    /**
     * Configures logging and the shared WeHttp client. It runs on every init before any request,
     * so the login call and the config fetch both use these timeouts, this cookie store and this
     * base URL.
     */
    private void initLogAndHttp(Context ctx) {
        WLogger.setEnable(enableLog, "cloud face");

        if (enableLog) {
            // Each init with logging on gets a fresh log file name from the current time in
            // milliseconds, so each session writes to its own log.
            WLogger.localLogFileName("WeCloudFaceLog_" + System.currentTimeMillis());
        }

        WLogger.d("WbCloudFaceVerifySdk", "反光活体：" + YoutuLiveCheck.getSdkVersion());
        WeHttp.config()
                .timeout(10, 10, 10)
                .log(WeLog.Level.NONE, new WeLog.Logger() {
                    @Override
                    public void log(String message) {
                        WLogger.d("WeHttp", message);
                    }
                })
                .cookieWebView(ctx.getApplicationContext())
                .baseUrl(System.getProperty("faceaction.baseUrl", "https://ida.example/"));
    }

    /**
     * Reads the display options, then validates InputData in a fixed order. On the first failing
     * check it reports -20000 and returns, so only one problem is reported and no login is sent.
     * When every check passes, it builds the device info and then sends the login.
     */
    private void parseBundle(Context context, Bundle data) {
        inputData = (InputData) data.getSerializable(INPUT_DATA);
        showSuccessPage = data.getBoolean(SHOW_SUCCESS_PAGE, true);
        showFailPage = data.getBoolean(SHOW_FAIL_PAGE, true);
        colorMode = data.getString(COLOR_MODE, BLACK);
        recordVideo = data.getBoolean(RECORD_VIDEO, true);
        checkVideo = data.getBoolean(VIDEO_CHECK, false);//视频审核－默认关闭
        // Video checking needs a recording. For example, recordVideo=false with videoCheck=true
        // leaves checkVideo false.
        if (!recordVideo){//如果都不录制视频，那就不需要视频审核了
            checkVideo = false;
        }
        compareType = data.getString(COMPARE_TYPE, ID_CARD);

        // The order of checks is: app id, version, licence present, licence accepted, agreementNo,
        // then the identity fields chosen by compareType and the mode.
        if (inputData != null){
            if (!TextUtils.isEmpty(inputData.openApiAppId)){
                Param.setAppId(inputData.openApiAppId);
            }else {
                WLogger.e("WbCloudFaceVerifySdk", "openApiAppId is null!");
                notifyLoginFailed("传入openApiAppId为空");
                return;
            }

            if (!TextUtils.isEmpty(inputData.openApiAppVersion)){
                Param.setVersion(inputData.openApiAppVersion);
            }else {
                WLogger.e("WbCloudFaceVerifySdk", "openApiAppVersion is null!");
                notifyLoginFailed("传入openApiAppVersion为空");
                return;
            }

            if (TextUtils.isEmpty(inputData.keyLicence)){
                WLogger.e("WbCloudFaceVerifySdk", "keyLicence is null!");
                notifyLoginFailed("传入keyLicence为空");
                return;
            }

            //反光活体
            if (YoutuLiveCheck.initLicenceStr(context, inputData.keyLicence) != 0){
                WLogger.e("WbCloudFaceVerifySdk","keyLicence is not valid!");
                notifyLoginFailed("传入keyLicence不可用");
                return;
            }else {
                WLogger.i("WbCloudFaceVerifySdk","keyLicence可以使用");
            }
            if (!TextUtils.isEmpty(inputData.agreementNo)){
                String tempAgreementNo = inputData.agreementNo;
                // Order numbers longer than 32 characters are rejected. A 33-character value
                // fails; a 32-character one becomes the order number.
                if (tempAgreementNo.length()>32 || tempAgreementNo.length()==0){
                    notifyLoginFailed("订单号不能为0或者超过32位");
                    return;
                }
                Param.setOrderNo(inputData.agreementNo);
            }else {
                WLogger.e("WbCloudFaceVerifySdk", "agreementNo is null!");
                notifyLoginFailed("传入agreementNo为空");
                return;
            }

            // The compare mode is fixed to "middle", whatever the input.
            Param.setCompareMode("middle");//比对模式

            // With NONE, no identity field is validated or written, in either mode.
            if (compareType.equals(NONE)) {
                //不需要传入身份信息
            }else {
                // In desensitized mode the name and ID are not checked at all; only faceId is
                // needed.
                if (!desensitizationMode){
                    if (compareType.equals(ID_CARD)) {
                        if (!TextUtils.isEmpty(inputData.userName)){
                            Param.setName(inputData.userName);
                        }else {
                            WLogger.e("WbCloudFaceVerifySdk", "userName is null!");
                            notifyLoginFailed("传入userName为空");
                            return;
                        }

                        if (!TextUtils.isEmpty(inputData.idType)){
                            Param.setIdType(inputData.idType);
                        }else {
                            WLogger.e("WbCloudFaceVerifySdk", "idType is null!");
                            notifyLoginFailed("传入idType为空");
                            return;
                        }
                        if (!TextUtils.isEmpty(inputData.idNo)){
                            String tempOriIDNo = inputData.idNo;
                            // A lower-case check letter is upper-cased before validation, so
                            // "...123x" becomes "...123X", and the upper-case form is the one
                            // stored in Param.
                            if (tempOriIDNo.contains("x")){
                                tempOriIDNo = tempOriIDNo.replace('x', 'X');
                            }
                            // validate_effective is expected to return its input unchanged on
                            // success. Any other string is treated as the error text and passed to
                            // the listener as the message.
                            String validInfo = IdentifyCardValidate.validate_effective(tempOriIDNo);
                            if (!validInfo.equals(tempOriIDNo)) {
                                WLogger.e("WbCloudFaceVerifySdk", validInfo);
                                notifyLoginFailed(validInfo);
                                return;
                            } else { //校验成功
                                Param.setIdNo(tempOriIDNo);
                            }
                        }else {
                            WLogger.e("WbCloudFaceVerifySdk", "idNo is null!");
                            notifyLoginFailed("传入idNo为空");
                            return;
                        }
                    }else if (compareType.equals(SRC_IMG)){
                        //拿取图片
                        srcPhotoType = data.getString(SRC_PHOTO_TYPE);
                        srcPhotoString = data.getString(SRC_PHOTO_STRING);
                        // The checks run in this order: type present, string present, valid
                        // Base64, then size.
                        if (TextUtils.isEmpty(srcPhotoType)){
                            WLogger.e("WbCloudFaceVerifySdk", "srcPhotoType is null");
                            notifyLoginFailed("传入srcPhotoType为空");
                            return;
                        }
                        if (TextUtils.isEmpty(srcPhotoString)){
                            WLogger.e("WbCloudFaceVerifySdk", "srcPhotoString is null");
                            notifyLoginFailed("传入srcPhotoString为空");
                            return;
                        }
                        if (!Utils2.isValidBase64(srcPhotoString)){
                            WLogger.e("WbCloudFaceVerifySdk","srcPhotoString is not BASE64 encoded!");
                            notifyLoginFailed("传入srcPhotoString不是base64 string");
                            return;
                        }
                        // The limit is on the characters of the encoded string: 3,000,001
                        // characters is rejected, 3,000,000 is accepted.
                        if (srcPhotoString.length() > 3000000){
                            WLogger.e("WbCloudFaceVerifySdk", "srcPhotoString is tooLarge，the length is "+srcPhotoString.length());
                            notifyLoginFailed("传入srcPhotoString超过3M，太大！");
                            return;
                        }
                        // A photo alone is accepted only when both the name and the ID number are
                        // empty. If either is given, all three identity fields are required. For
                        // example, a name and idType with no ID number fails on the idNo check.
                        if (TextUtils.isEmpty(inputData.userName) && TextUtils.isEmpty(inputData.idNo)){
                            //只传入图片，没有身份信息
                            Param.setName("");
                            Param.setIdNo("");
                            hasUserInfo = false;
                        }else {
                            if (!TextUtils.isEmpty(inputData.userName)){
                                Param.setName(inputData.userName);
                            }else {
                                WLogger.e("WbCloudFaceVerifySdk", "userName is null!");
                                notifyLoginFailed("传入userName为空");
                                return;
                            }

                            if (!TextUtils.isEmpty(inputData.idType)){
                                Param.setIdType(inputData.idType);
                            }else {
                                WLogger.e("WbCloudFaceVerifySdk", "idType is null!");
                                notifyLoginFailed("传入idType为空");
                                return;
                            }

                            if (!TextUtils.isEmpty(inputData.idNo)){
                                String tempOriIDNo = inputData.idNo;
                                if (tempOriIDNo.contains("x")){
                                    tempOriIDNo = tempOriIDNo.replace('x', 'X');
                                }
                                String validInfo = IdentifyCardValidate.validate_effective(tempOriIDNo);
                                if (!validInfo.equals(tempOriIDNo)) {
                                    WLogger.e("WbCloudFaceVerifySdk", validInfo);
                                    // This branch reports a fixed message instead of the
                                    // validator's text, unlike the ID-card branch.
                                    notifyLoginFailed("身份证格式不正确");
                                    return;
                                } else { //校验成功
                                    hasUserInfo = true;
                                    Param.setIdNo(tempOriIDNo);
                                }
                            }else {
                                WLogger.e("WbCloudFaceVerifySdk", "idNo is null!");
                                notifyLoginFailed("传入idNo为空");
                                return;
                            }
                        }
                    }else {
                        // Any compareType other than NONE, ID_CARD or SRC_IMG ends here, but only
                        // in the non-desensitized mode.
                        WLogger.e("WbCloudFaceVerifySdk", "compareType is not supported!");
                        notifyLoginFailed("传入compareType不支持");
                        return;
                    }
                }else {
                    // In desensitized mode any compareType other than NONE, even an unsupported
                    // one, reaches this faceId check.
                    if (!TextUtils.isEmpty(inputData.faceId)){
                        Param.setFaceId(inputData.faceId);
                    }else {
                        WLogger.e("WbCloudFaceVerifySdk", "faceId is null!");
                        notifyLoginFailed("传入faceId为空");
                        return;
                    }
                }
            }
            // Login is sent only when the device info was built; buildDeviceInfo reports its own
            // failures.
            if (buildDeviceInfo(context)){
                requestLogin();
            }
        }else {
            WLogger.e("WbCloudFaceVerifySdk", "InputData is null!");
            notifyLoginFailed("传入InputData对象为空");
        }
    }

    /**
     * All input errors share code -20000. With no listener set, these failures are only logged.
     */
    private void notifyLoginFailed(String errMsg){
        if (loginListener != null){
            loginListener.onLoginFailed("-20000",errMsg);
        }
    }

    /**
     * Called on each init before parseBundle, so the config fetch is in flight while the input is
     * validated and the login is sent.
     */
    private void resetCounters() {
        controlCount = 0;
        retryCount = 0;
        fetchLightConfig();
    }

    //接入Bugly
    private static void initCrashReport(Context context) {
        // The crash reporter is registered with the application context. The channel, package
        // name, version and user data are set on the strategy before initCrashReport.
        context = context.getApplicationContext();
        String buglyId = "YOUR_BUGLY_APP_ID";
        CrashReport.setSdkExtraData(context, buglyId, "v1.6.11");
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel("pro");
        strategy.setAppPackageName(context.getPackageName());
        strategy.setAppVersion("v1.6.11");
        CrashReport.putUserData(context, "webank", "pro");
        CrashReport.initCrashReport(context, buglyId, false, strategy);
    }

    /**
     * 从cdn拉取配置信息，有可能出现cdn拉取超时没有获取到配置信息，需要做容错，默认提供反光默认的配置信息
     */
    private void fetchLightConfig() {
        // The config URL can be overridden with the system property "faceaction.cdnUrl".
        GetWbFaceActConfig.requestExec(System.getProperty("faceaction.cdnUrl", "https://cdn.example/faceid/LightScore.json"),
                new WeReq.WeCallback<GetWbFaceActConfig.GetFaceActConfigResponse>() {

                    @Override
                    public void onStart(WeReq req) {
                    }

                    @Override
                    public void onSuccess(WeReq req, GetWbFaceActConfig.GetFaceActConfigResponse o) {
                        // Each of the four fields replaces its threshold only when non-empty; a
                        // null response changes nothing. In every case configReady is then set.
                        if (o != null){
                            String areaMax = o.androidFaceAreaMaxAct;
                            String areaMin = o.androidFaceAreaMinAct;
                            String pointsVis = o.androidFacePointsVisAct;
                            String percent = o.androidFacePointsPercentAct;

                            if (TextUtils.isEmpty(areaMax)){
                                WLogger.e("WbCloudFaceVerifySdk","cdn拉取的faceAreaMax为空！");
                            }else {
                                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的faceAreaMax="+areaMax);
                                lightFaceAreaMax = areaMax;
                            }

                            if (TextUtils.isEmpty(areaMin)){
                                WLogger.e("WbCloudFaceVerifySdk","cdn拉取的faceAreaMin为空！");
                            }else {
                                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的faceAreaMin="+areaMin);
                                lightFaceAreaMin = areaMin;
                            }

                            if (TextUtils.isEmpty(pointsVis)){
                                WLogger.e("WbCloudFaceVerifySdk","cdn拉取的facePointsVis为空！");
                            }else {
                                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的facePointsVis="+pointsVis);
                                lightPointsVis = pointsVis;
                            }

                            if (TextUtils.isEmpty(percent)){
                                WLogger.e("WbCloudFaceVerifySdk","cdn拉取的facePointsPercent为空！");
                            }else {
                                WLogger.d("WbCloudFaceVerifySdk","cdn拉取到的facePointsPercent="+percent);
                                lightPointsPercent = percent;
                            }
                        }

                        configReady = true;
                        notifyLoginSuccessIfReady();
                    }

                    @Override
                    public void onFailed(WeReq req, int responseCode, int errCode, String errMsg, IOException err) {
                        WLogger.e("WbCloudFaceVerifySdk", "cdn拉取设置信息失败，code=" + errCode + "; msg=" + errMsg);
                        // A failed fetch still marks the config as ready, so the login result is
                        // not held back; the current thresholds stay in use.
                        configReady = true;
                        notifyLoginSuccessIfReady();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * The caller must supply both GPS and client IP. A missing value or an empty network type
     * reports -20000 and returns false, so no login is sent.
     */
    private boolean buildDeviceInfo(Context ctx) {
        String deviceId = Utils2.getImei(ctx);//设备id
        String deviceType = "Android";//设备类型
        String systemVersion = String.valueOf(Build.VERSION.SDK_INT);//系统版本
        String deviceMode = Build.MODEL;//设备型号

        // gps is checked before clientIp, so when both are missing the gps message is the one
        // reported.
        if (!TextUtils.isEmpty(inputData.gps)){
            String gpsCode = inputData.gps;
            if (!TextUtils.isEmpty(inputData.clientIp)){
                String ip = inputData.clientIp;//ip

                netType = Utils2.getNetworkType(ctx);//网络标识
                if (TextUtils.isEmpty(netType)){
                    WLogger.e("WbCloudFaceVerifySdk", "netType is null or empty!");
                    notifyLoginFailed("检测到netType为空");
                    return false;
                }
                // With SDK_INT 30 and model "Pixel" this yields
                // "di=<id>;dt=Android;dv=30;dm=Pixel;<ip>;<gps>;st=<net>;wv=v1.6.11". The ip and
                // gps values are inserted exactly as the caller gave them, with no key prefix.
                String deviceInfo = "di=" + deviceId
                        + ";dt=" + deviceType
                        + ";dv=" + systemVersion
                        + ";dm=" + deviceMode
                        + ";" + ip + ";" + gpsCode
                        + ";st=" + netType
                        + ";wv=" + "v1.6.11";
                Param.setDeviceInfo(deviceInfo);
                // Encryption runs here, after parseBundle has put the plain name and ID into Param
                // and before the login is sent.
                encryptUserInfo(ctx);
                return true;
            }else {
                WLogger.e("WbCloudFaceVerifySdk", "ip is null!");
                notifyLoginFailed("传入ip信息为空");
            }
        }else {
            WLogger.e("WbCloudFaceVerifySdk", "gps is null!");
            notifyLoginFailed("传入gps信息为空");
        }
        return false;
    }

    /**
     * Called from both the login callback and the config callback; whichever finishes second
     * triggers onLoginSuccess. The flags are cleared only inside the listener branch.
     */
    private void notifyLoginSuccessIfReady() {//两个接口同步回调。
        if (loginReady && configReady) {//同步完毕，回调给业务
            if (loginListener != null) {
                loginListener.onLoginSuccess();
                loginReady = false;
                configReady = false;
            }
        }
    }

    /**
     * A random AES key is encrypted with the public key and stored in Param. The name and the ID
     * number are then each converted to UTF-8, Base64-encoded, AES-encrypted with that key and
     * Base64-encoded again. The results replace the plain values in Param.
     */
    private void encryptUserInfo(Context context){
        String userName = Param.getName();
        String idTag = Param.getIdNo();

        // Encryption is skipped when either value is missing, for example in the photo-only case,
        // which set both to empty strings.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(idTag)){
            return;
        }

        //产生一个随机字符串（AESKey），使用公钥（publicKey）对其进行非对称加密
        String AESKey = AESEncrypt.generateKey();
        String enAESKey = null;
        try {
            //使用公钥（publicKey）对其进行非对称加密
            enAESKey = Utils2.encryptWithPublicKey(context, AESKey.getBytes("utf8"));
            WLogger.d("WbCloudFaceVerifySdk", "enAESKey="+enAESKey);
            Param.setEncryptedAESKey(enAESKey);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e("WbCloudFaceVerifySdk","encryptClientRandomKey failed:" + e.getLocalizedMessage());
        }

        if (enAESKey != null){
            String encryNameStr, encryIdStr;
            String originNameStr, originIdStr;

            //姓名和身份证号先base64编码，再使用 AESKey 进行 AES 加密，最后base64编码
            try {
                //希望使用 AES 进行加密的原文的 Bytes 数组
                byte[] originNameBytes = userName.getBytes("utf8");
                originNameStr = Base64.encodeToString(originNameBytes, Base64.DEFAULT);

                byte[] originIdBytes = idTag.getBytes("utf8");
                originIdStr = Base64.encodeToString(originIdBytes, Base64.DEFAULT);

                // Both fields use the same AES key bytes. Base64.DEFAULT output contains line
                // breaks, which stay in the stored strings.
                byte[] encryNameBytes = AESEncrypt.encrypt(originNameStr, "utf8", AESKey.getBytes("utf8"));
                encryNameStr = Base64.encodeToString(encryNameBytes, Base64.DEFAULT);

                byte[] encryIdBytes = AESEncrypt.encrypt(originIdStr, "utf8", AESKey.getBytes("utf8"));
                encryIdStr = Base64.encodeToString(encryIdBytes, Base64.DEFAULT);

                WLogger.d("WbCloudFaceVerifySdk", "encryNameStr="+encryNameStr + "; encryIdStr ="+encryIdStr);

                Param.setName(encryNameStr);
                Param.setIdNo(encryIdStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 构造sso/login的URL请求地址
     */
    private String buildSsoLoginUrl() {
        // Nonce, user id and sign are required in that order. A missing one reports -20000 and
        // returns null. The user id is also stored in Param.
        String openApiNonce;
        if (!TextUtils.isEmpty(inputData.openApiNonce)){
            openApiNonce = inputData.openApiNonce;
        }else {
            WLogger.e("WbCloudFaceVerifySdk", "openApiNonce is null!");
            notifyLoginFailed("传入openApiNonce为空");
            return null;
        }

        String openApiUserId;
        if (!TextUtils.isEmpty(inputData.openApiUserId)){
            openApiUserId = inputData.openApiUserId;
            Param.setUserId(openApiUserId);
        }else {
            WLogger.e("WbCloudFaceVerifySdk", "openApiUserId is null!");
            notifyLoginFailed("传入openApiUserId为空");
            return null;
        }

        String openApiSign;
        if (!TextUtils.isEmpty(inputData.openApiSign)){
            openApiSign = inputData.openApiSign;
        }else {
            WLogger.e("WbCloudFaceVerifySdk", "openApiSign is null!");
            notifyLoginFailed("传入openApiSign为空");
            return null;
        }
        // Builds a relative path with the values concatenated as given, for example
        // "api/idap/v2/ssoLogin?app_id=A&version=V&nonce=N&user_id=U&sign=S".
        return "api/idap/v2/ssoLogin" + "?" + "app_id=" + Param.getAppId() + "&"
                + "version=" + Param.getVersion() + "&" + "nonce=" + openApiNonce + "&"
                + "user_id=" + openApiUserId + "&" + "sign=" + openApiSign;
    }

    /**
     * Does nothing when the URL cannot be built. Otherwise it sends the login with compareType,
     * the mode flag and hasUserInfo.
     */
    private void requestLogin() {
        String url = buildSsoLoginUrl();
        if (url != null){
            LoginRequest.requestExec(url,compareType, desensitizationMode, hasUserInfo, new WeReq.WeCallback<LoginRequest.LoginResponse>() {
                @Override
                public void onStart(WeReq req) {
                }

                @Override
                public void onSuccess(WeReq req, LoginRequest.LoginResponse o) {
                    handleLoginResponse(req, o);
                }

                @Override
                public void onFailed(WeReq req, int responseCode, int errCode, String errMsg, IOException err) {
                    // A transport failure is reported as -30000 with WeHttp's message.
                    WLogger.e("WbCloudFaceVerifySdk", "LoginRequest failed! " + errMsg);

                    if (loginListener != null) {
                        loginListener.onLoginFailed("-30000", errMsg);
                    }
                }

                @Override
                public void onFinish() {
                }

                // Checks the reply in order: null body, empty code, non-"0" code, then csrfToken.
                // Only a "0" code with a token marks loginReady.
                private void handleLoginResponse(WeReq req, LoginRequest.LoginResponse o) {
                    String errMsg;
                    if (o != null) {
                        if (o.code == null || o.code.length() == 0) {
                            errMsg = "baseResponse.code is null!";
                            WLogger.w("WbCloudFaceVerifySdk", errMsg);
                            if (loginListener != null) {
                                loginListener.onLoginFailed("-10000", errMsg);
                            }
                            return;
                        }
                        if (!o.code.equals("0")) {
                            WLogger.w("WbCloudFaceVerifySdk", "baseResponse code:" + o.code + "; Msg: " + o.msg);
                            if (loginListener != null) {
                                loginListener.onLoginFailed(o.code, o.msg);
                            }
                            return;
                        }
                        // The result part is optional. When it is missing, the activity types,
                        // needAuth and protocol names keep their earlier values, and the login can
                        // still succeed.
                        LoginRequest.Result result = o.result;
                        if (result != null) {
                            WLogger.i("WbCloudFaceVerifySdk", "loginRequest activeType =" + result.activeType);
                            // Writes through the static instance, which is this same object when
                            // it was created by getInstance.
                            WbCloudFaceVerifySdk.instance.setActivityTypes(result.activeType);
                            if (result.needAuth != null) {
                                needAuth = result.needAuth;
                            }

                            if (result.protocolName != null) {
                                protocolName = result.protocolName;
                            }

                            if (result.protocolCorpName != null) {
                                protocolCorpName = result.protocolCorpName;
                            }
                        }
                        if (o.csrfToken != null) {
                            Param.setCsrfToken(o.csrfToken);
                            // bizSeqNo is stored alongside the token without a null check.
                            Param.setBizeSeqNo(o.bizSeqNo);
                            loginReady = true;
                            notifyLoginSuccessIfReady();
                        } else {
                            errMsg = "csrfToken is null!";
                            WLogger.w("WbCloudFaceVerifySdk", errMsg);
                            if (loginListener != null) {
                                loginListener.onLoginFailed("-10000", errMsg);
                            }
                        }
                    } else {
                        errMsg = "baseResponse is null!";
                        WLogger.w("WbCloudFaceVerifySdk", errMsg);
                        if (loginListener != null) {
                            loginListener.onLoginFailed("-10000", errMsg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates the shared instance lazily, checking again under the class lock so two racing first
     * callers get one object.
     */
    public static WbCloudFaceVerifySdk getInstance() {
        if (instance == null) {
            synchronized (WbCloudFaceVerifySdk.class) {
                if (instance == null) {
                    instance = new WbCloudFaceVerifySdk();
                }
            }
        }
        return instance;
    }

    /**
     * buildDeviceInfo overwrites this on the next init with the detected network type.
     */
    public static void setNetType(String type) {
        netType = type;
    }

    public boolean isEverFace() {
        return everFace;
    }

    public void setIsEverFace(boolean isEverFace) {
        everFace = isEverFace;
    }

    public boolean isFinishedVerify() {
        return finishedVerify;
    }

    public void setIsFinishedVerify(boolean finishedVerify) {
        this.finishedVerify = finishedVerify;
    }

    public boolean isHasUserInfo() {
        return hasUserInfo;
    }

    public boolean isSitEnv() {
        return sitEnv;
    }

    public String getActivityTypes() {
        return activityTypes;
    }

    public void setActivityTypes(String activityTypes) {
        this.activityTypes = activityTypes;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolCorpName() {
        return protocolCorpName;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicPath() {
        return picPath;
    }

    public boolean isRecordVideo(){
        return recordVideo;
    }

    public boolean isCheckVideo(){
        return checkVideo;
    }

    public boolean isShowSuccessPage() {
        return showSuccessPage;
    }

    public boolean isShowFailPage() {
        return showFailPage;
    }

    public String getColorMode() {
        return colorMode;
    }

    public int getControlCount() {
        return controlCount;
    }

    /**
     * Both counters go back to zero in resetCounters.
     */
    public void addControlCount() {
        this.controlCount++;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void addRetryCount() {
        this.retryCount++;
    }

    /**
     * Throws NullPointerException unless an earlier init stored a non-null InputData.
     */
    public FaceVerifyStatus.Mode getFaceMode() {
        return this.inputData.verifyMode;
    }

    public String getCompareType() {
        return compareType;
    }

    public String getSrcPhotoType() {
        return srcPhotoType;
    }

    public String getSrcPhotoString() { return srcPhotoString; }

    public String getLightFaceAreaMin() {
        return lightFaceAreaMin;
    }

    public String getLightFaceAreaMax() {
        return lightFaceAreaMax;
    }

    public String getLightPointsPercent() {
        return lightPointsPercent;
    }

    public String getLightPointsVis() {
        return lightPointsVis;
    }

    /**
     * Like getFaceMode, this needs a stored InputData.
     */
    public String getYoutuLicence() {
        return inputData.keyLicence;
    }

    public boolean isDesensitizationMode() {
        return desensitizationMode;
    }

    public boolean isReset() {
        return reset;
    }
    public FaceVerifyResultForSecureListener getFaceVerifyResultForSecureListener() {
        return secureListener;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    /**
     * 脱敏版登陆
     *
     * @param aContext      上下文
     * @param aParams       参数
     * @param aLoginListner 登录监听
     */
    public void initSdk(Context aContext, Bundle aParams, FaceVerifyLoginListener aLoginListner) {
        WLogger.d("WbCloudFaceVerifySdk", "initSdk");
        // The mode flag is set before parseBundle, because parseBundle uses it to choose the
        // faceId path. The steps then run in this order: crash reporting, logging and HTTP setup,
        // counter reset with the config fetch, then parsing and login.
        desensitizationMode = true;
        context = aContext;
        loginListener = aLoginListner;
        // A null Bundle reports -20000 and skips all logging, HTTP and network setup.
        if (aParams != null) {
            enableLog = aParams.getBoolean(IS_ENABLE_LOG, false);
            initCrashReport(aContext);
            initLogAndHttp(aContext);
            resetCounters();
            parseBundle(aContext, aParams);

        } else {
            WLogger.e("WbCloudFaceVerifySdk", "init Bundle data is null!");
            notifyLoginFailed("init Bundle data为空");
        }
    }

    /**
     * 初始化接口
     *
     * @param aParams       参数
     * @param aLoginListner 登录监听
     */
    public void init(Context aContext, Bundle aParams, FaceVerifyLoginListener aLoginListner) {
        WLogger.d("WbCloudFaceVerifySdk", "init");
        // Same sequence as initSdk, but with the identity checks that compareType selects.
        desensitizationMode = false;
        // Both entry points store the context used by startActivityForSecurity.
        context = aContext;
        loginListener = aLoginListner;
        if (aParams != null) {
            enableLog = aParams.getBoolean(IS_ENABLE_LOG, false);
            initCrashReport(aContext);
            initLogAndHttp(aContext);
            resetCounters();
            parseBundle(aContext, aParams);
        } else {
            WLogger.e("WbCloudFaceVerifySdk", "init Bundle data is null!");
            notifyLoginFailed("init Bundle data为空");
        }
    }

    public void startActivityForSecurity(FaceVerifyResultForSecureListener secureListener) {
        this.secureListener = secureListener;
        Intent intent;
        // needAuth "1" from the login reply opens the protocol screen; any other value opens
        // verification. The context used is the one stored by the last init.
        if (needAuth.equals("1")) {
            intent = new Intent();
            intent.setClass(context, FaceProtocalActivity.class);
        } else {
            intent = new Intent();
            intent.setClass(context, FaceVerifyActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * 开始人脸刷脸页面
     */
    public void startFaceVerifyActivity(Context context, FaceVerifyResultForSecureListener listener) {
        // Same choice of screen as startActivityForSecurity, but it uses the context passed in.
        secureListener = listener;
        Intent intent;
        if (needAuth.equals("1")) {
            intent = new Intent();
            intent.setClass(context, FaceProtocalActivity.class);
        } else {
            intent = new Intent();
            intent.setClass(context, FaceVerifyActivity.class);

        }
        context.startActivity(intent);
    }


    /**
     * onLoginSuccess fires once both the login and the config fetch have finished; onLoginFailed
     * receives a code and a message.
     */
    public interface FaceVerifyLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String code, String msg);
    }

    /**
     * The implementation is stored by the start methods and returned by
     * getFaceVerifyResultForSecureListener.
     */
    public interface FaceVerifyResultForSecureListener {
        void onFinish(int requestCode, boolean isSuccess, String errorCode, String errorMsg, String sign, Bundle resultData);
    }

    /**
     * Serializable, so the caller can place it in the init Bundle under INPUT_DATA.
     */
    public static class InputData implements Serializable {
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final String clientIp;
        public final String gps;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;
        public final String agreementNo;
        public String userName = null;
        public String idType = null;
        public String idNo = null;
        public String faceId = null;
        public boolean showGuide;

        /**
         * Used for the desensitized path: it sets faceId and leaves userName, idType and idNo null
         * and showGuide false.
         */
        public InputData(String faceId, String agreementNo, String clientIp, String gps, String aAppId,
                         String aVersion, String aNonce, String aUserId, String aSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {//脱敏版本
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.clientIp = clientIp;
            this.gps = gps;
            openApiAppId = aAppId;
            openApiAppVersion = aVersion;
            openApiNonce = aNonce;
            openApiUserId = aUserId;
            openApiSign = aSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        /**
         * Used for the identity path: faceId stays null.
         */
        public InputData(String aUserName, String aIdType, String aIdNo, String agreementNo, String aClientIp,
                         String aGps, String aAppId, String aVersion, String aNonce,
                         String aUserId, String aSign, boolean aShowGuide, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            userName = aUserName;
            idType = aIdType;
            idNo = aIdNo;
            this.agreementNo = agreementNo;
            openApiAppId = aAppId;
            openApiAppVersion = aVersion;
            openApiNonce = aNonce;
            openApiUserId = aUserId;
            openApiSign = aSign;
            showGuide = aShowGuide;
            clientIp = aClientIp;
            gps = aGps;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        /**
         * Prints every field except faceId.
         */
        @Override
        public String toString() {
            return "InputData{" +
                    "userName='" + userName + '\'' +
                    ", idType='" + idType + '\'' +
                    ", idNo='" + idNo + '\'' +
                    ", agreementNo='" + agreementNo + '\'' +
                    "，clientIp=" + clientIp + '\'' +
                    ", gps='" + gps + '\'' +
                    ", openApiAppId='" + openApiAppId + '\'' +
                    ", openApiAppVersion='" + openApiAppVersion + '\'' +
                    ", openApiNonce='" + openApiNonce + '\'' +
                    ", openApiUserId='" + openApiUserId + '\'' +
                    ", openApiSign='" + openApiSign + '\'' +
                    ", showGuide=" + showGuide +
                    ", verifyMode=" + verifyMode +
                    ", keyLicence='" + keyLicence + '\'' +
                    '}';
        }
    }
}
