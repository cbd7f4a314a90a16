package com.zaltetec.olading.activty.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.StringUtil;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;
import com.webank.faceaction.ui.FaceVerifyStatus;
import com.zaltetec.olading.BuildConfig;
import com.zaltetec.olading.R;
import com.zaltetec.olading.bean.FaceComparedBean;
import com.zaltetec.olading.bean.OCRBean;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.olading.model.UtilsModel;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.params.FaceComparedParams;
import com.zaltetec.olading.params.UploadIdentityInfoParams;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

/**
 * 身份信息界面activity: shows what the OCR read from the identity card; on confirming, the identity
 * is uploaded, then the face check runs: the signature from the backend opens the face SDK (live
 * check only), the face picture it returns is compared with that identity on the backend, and once
 * they match the user info is refreshed and UserHelper decides the next screen.
 */
public class AuthenticationInfoActivity extends BaseActivity {

    private static final String DATA = "data";

    private OCRBean mOcrBean;

    public static void start(Context context, OCRBean ocrBean) {
        Intent intent = new Intent(context, AuthenticationInfoActivity.class);
        intent.putExtra(DATA, ocrBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_info);
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        mOcrBean = (OCRBean) getIntent().getSerializableExtra(DATA);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("身份信息");
        ((TextView) findViewById(R.id.tv_name)).setText(mOcrBean.getName());
        ((TextView) findViewById(R.id.tv_sex)).setText(mOcrBean.getSex());
        ((TextView) findViewById(R.id.tv_nation)).setText(mOcrBean.getNation());
        ((TextView) findViewById(R.id.tv_birth)).setText(mOcrBean.getBirth());
        ((TextView) findViewById(R.id.tv_address)).setText(mOcrBean.getAddress());
        ((TextView) findViewById(R.id.tv_id_card_no)).setText(mOcrBean.getIdcardNo());
        ((TextView) findViewById(R.id.tv_authority)).setText(mOcrBean.getAuthority());
        ((TextView) findViewById(R.id.tv_valid_date)).setText(mOcrBean.getValidDate());
        findViewById(R.id.btn_face_verify).setOnClickListener(v -> uploadIdentityInfo());
    }

    /**
     * 获取人脸识别签名
     */
    private void getFaceSignature() {
        UtilsModel.INSTANCE.getFaceSignature(new ApiSubscribeCallback<ApiBaseEntity<String>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ApiBaseEntity<String> result) {
                startFaceVerify(result.getData());
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoading();
            }

            @Override
            public void onCompletee() {
            }
        });
    }

    /**
     * Starts the face SDK with the signature. The SDK's app id and key licence are issued by the
     * face-check provider and are read from the resources (face_app_id, face_key_licence).
     */
    private void startFaceVerify(String sign) {
        String userId = String.valueOf(UserHelper.getInstance().getUserBean().getId());
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String orderNo = "olading" + System.currentTimeMillis();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                mOcrBean.getName(), "01", mOcrBean.getIdcardNo(), orderNo, "ip=" + deviceIp(), "lgt=0,lat=0",
                getString(R.string.face_app_id), "1.0.0", nonce, userId, sign, false,
                FaceVerifyStatus.Mode.MIDDLE, getString(R.string.face_key_licence));
        Bundle data = new Bundle();
        data.putSerializable(WbCloudFaceVerifySdk.INPUT_DATA, inputData);
        data.putBoolean(WbCloudFaceVerifySdk.SHOW_SUCCESS_PAGE, false);
        data.putBoolean(WbCloudFaceVerifySdk.SHOW_FAIL_PAGE, true);
        data.putString(WbCloudFaceVerifySdk.COLOR_MODE, WbCloudFaceVerifySdk.WHITE);
        data.putBoolean(WbCloudFaceVerifySdk.RECORD_VIDEO, false);
        // 只做活体检测，人像与身份证的比对由后台完成（faceCompared）
        data.putString(WbCloudFaceVerifySdk.COMPARE_TYPE, WbCloudFaceVerifySdk.NONE);
        data.putBoolean(WbCloudFaceVerifySdk.IS_ENABLE_LOG, BuildConfig.DEBUG);
        WbCloudFaceVerifySdk.getInstance().init(mContext, data, new WbCloudFaceVerifySdk.FaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                dismissLoading();
                WbCloudFaceVerifySdk.getInstance().startActivityForSecurity(
                        (requestCode, isSuccess, errorCode, errorMsg, resultSign, resultData) -> {
                            String userImg = resultData == null ? null
                                    : resultData.getString(WbCloudFaceVerifySdk.FACE_RESULT_USER_IMG);
                            if (StringUtil.isEmpty(userImg)) {
                                showTs(StringUtil.isEmpty(errorMsg) ? "人脸识别失败" : errorMsg);
                            } else {
                                faceCompared(userImg);
                            }
                        });
            }

            @Override
            public void onLoginFailed(String code, String msg) {
                dismissLoading();
                showTs("人脸识别启动失败：" + msg);
            }
        });
    }

    /**
     * The device's own IPv4 address from its network interfaces (loopback when it has no other).
     * The app asks for no location permission, so the GPS passed beside it is 0,0: unknown.
     */
    private static String deviceIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    /**
     * 人脸对比
     */
    private void faceCompared(String photo) {
        UtilsModel.INSTANCE.faceCompared(new FaceComparedParams(mOcrBean.getIdcardNo(), mOcrBean.getName(), photo),
                new ApiSubscribeCallback<ApiBaseEntity<FaceComparedBean>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<FaceComparedBean> result) {
                        if (result.getData().isPassed()) {
                            dismissLoading();
                            showTs("实名认证成功");
                            // 刷新用户信息，再按认证和协议状态进入下一页
                            UserHelper.getInstance().getUserInfo(AuthenticationInfoActivity.this,
                                    bean -> UserHelper.getInstance().isAuthed(AuthenticationInfoActivity.this));
                        } else {
                            dismissLoading();
                            showTs("人脸与身份证照片不一致，请重试");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                    }
                });
    }

    /**
     * 上传身份信息
     */
    private void uploadIdentityInfo() {
        UploadIdentityInfoParams params = new UploadIdentityInfoParams(mOcrBean.getAddress(), mOcrBean.getBirth(),
                mOcrBean.getIdcardNo(), mOcrBean.getAuthority(), mOcrBean.getValidDate(), mOcrBean.getName(),
                mOcrBean.getNation(), mOcrBean.getSex());
        UtilsModel.INSTANCE.uploadIdentityInfo(params, new ApiSubscribeCallback<ApiBaseEntity<Object>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ApiBaseEntity<Object> result) {
                getFaceSignature();
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoading();
            }

            @Override
            public void onCompletee() {
            }
        });
    }
}
