/*
 * Runs one face check in which the camera records a short clip, the user performs actions chosen
 * by the server (blink, shake head, open mouth), and the clip plus a best picture are uploaded for
 * comparison. A FaceVerifyStatus built in onCreate calls back into this fragment at each step:
 * preview, find face, record, active detect, upload, finished, timeout and face move. Those
 * callbacks drive the prompts, timers, sound, recording and network work. Results are shared
 * through the fields faceCode, faceMsg, sign, liveRate, similarity and retryFlag. Each run ends
 * either by reporting to the SDK's result listener and finishing the activity, or by handing a
 * bundle to a result fragment. Most exit paths first set the status to FINISHED, and the
 * recording, detection and upload methods check for it so that late callbacks do no more work.
 */
package com.webank.faceaction.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.webank.faceaction.R;
import com.webank.faceaction.Request.GetFaceActiveCompareType;
import com.webank.faceaction.Request.GetFaceCompareResultMidMode;
import com.webank.faceaction.Request.Param;
import com.webank.faceaction.tools.Callback;
import com.webank.faceaction.tools.CountDownTimer2;
import com.webank.faceaction.tools.Utils2;
import com.webank.faceaction.tools.WakeLockWithTimeout;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;
import com.webank.faceaction.ui.FaceVerifyActivity;
import com.webank.faceaction.ui.FaceVerifyStatus;
import com.webank.faceaction.ui.camera.CameraPreview;
import com.webank.faceaction.ui.component.ConfirmDialog;
import com.webank.faceaction.ui.component.HeadMaskView;
import com.webank.faceaction.ui.component.HomeKeyReceiver;
import com.webank.faceaction.ui.component.PreviewFrameLayout;
import com.webank.faceaction.ui.component.ScanAnimationView;
import com.webank.mbank.wehttp.BaseCallback;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.IOException;

/**
 * 中等安全级别模式：录制视频并完成动作活体检测后，上传视频和照片进行人脸比对。
 */
public class FaceRecordFragment extends BaseFragment
        implements FaceVerifyStatus.StepListener, FaceVerifyStatus.StepActionListener {

    /**
     * Step state machine for this check. It is created in onCreate with this fragment as both step
     * and action listener. startRecord, startActiveDetect and uploadFaceCompare read it to stop
     * once FINISHED is set.
     */
    private FaceVerifyStatus      faceVerifyStatus;
    /**
     * Created in startCamera. It owns the camera thread and the recording, and it supplies the
     * clip path and the best-picture path that checkRecordFile and uploadFaceCompare read.
     */
    private CameraPreview         cameraController;
    /**
     * Starts at "1" and is replaced only when an upload result carries a non-null retry value. It
     * reaches the result page under the key isRetry.
     */
    private String                retryFlag       = "1";
    /**
     * The SDK singleton, fetched in onCreate. It holds the configuration this class branches on
     * (compare type, color mode, video checks, which result pages to show) and the result listener
     * that every exit path reports to.
     */
    private WbCloudFaceVerifySdk  faceVerifySdk;
    private FaceVerifyStatus.Mode faceMode;
    /**
     * Set from the upload result and set back to null when the response has no result body. It is
     * handed to the listener or to the result page.
     */
    private String                sign            = null;
    /**
     * Acquired with the application context in onResume and released in onPause, so it is held
     * only while the fragment is in the foreground. It is constructed with 120000.
     */
    private WakeLockWithTimeout   wakeLock        = new WakeLockWithTimeout(120000);
    /**
     * True when the fragment is created with the isTryAgain argument, or after the retry dialog's
     * positive button. It makes onPreview reset the preview layout and always refetch the action
     * types.
     */
    private boolean               isTryAgain;
    private TextView              commandText;

    /**
     * The single error or retry dialog. showErrorDialog and showRetryDialog build a new one only
     * while this is null, and onPreview drops the reference so the next error builds a fresh
     * dialog with its own text.
     */
    private ConfirmDialog          dialog;
    private ImageView              backImage;
    /**
     * Every playVoice call releases the previous pool and creates a new one here. releaseResources
     * stops and releases the current pool and then nulls it.
     */
    private SoundPool              soundPool;
    /**
     * Id returned by the most recent load. releaseResources touches the pool only when this is
     * above zero.
     */
    private int                    soundId;
    private HomeKeyReceiver        homeKeyWatcher;
    private View                   tipHeightView;
    private HeadMaskView           headMask;
    private SurfaceView            surfaceView;
    /**
     * Scores taken from the upload result. When the server sends none they become the literal
     * "分数为空". They are passed on under the keys liveRate and similiraty.
     */
    private String                 similarity;
    private String                 liveRate;
    private PreviewFrameLayout     previewLayout;
    /**
     * Copied from the camera in onCameraReady and applied to the layout on the UI thread by
     * setPreviewSize.
     */
    private int                    previewWidth;
    private int                    previewHeight;
    /**
     * Server code from the upload: "0" passes and any other non-null value fails. When the request
     * itself fails, this is set locally to "-200".
     */
    private String                 faceCode;
    private String                 faceMsg;
    /**
     * At most one of the three action timers runs at a time. Each action callback cancels the
     * other two before it starts its own, and releaseResources and the restart callback cancel all
     * three.
     */
    private CountDownTimer2        blinkTimer;
    private CountDownTimer2        shakeHeadTimer;
    private CountDownTimer2        openMouthTimer;
    //camera error是否已经出现过
    private boolean                hasCameraError = false;
    /**
     * Counts the extra polls checkRecordFinished makes while it waits for the recorder to go idle;
     * each startRecord sets it back to 0.
     */
    private int                    recordStoppedCheckCount = 0;
    /**
     * A single bundle reused for the result page. goToResultPage rewrites all of its keys before
     * it replaces the fragment.
     */
    private Bundle                 resultBundle = new Bundle();

    /**************************************** 跳转页面等操作 开始 ****************************************/

    private void goToResultPage(final int errorCode, final boolean isSuccess) {

        // Returning early when the activity is missing or finishing means a late network callback
        // neither reports to the listener nor replaces fragments once the screen is gone.
        if (getActivity() == null) {
            WLogger.d("FaceRecordFragment", "Activity is null");
            return;
        } else if (getActivity().isFinishing()) {
            WLogger.d("FaceRecordFragment", "Activity is finishing!");
            return;
        }
        WLogger.d("FaceRecordFragment", "goToResultPage");
        // On success with the success page turned off, or on failure with the fail page turned
        // off, the outcome goes straight to the listener and the activity finishes. In every other
        // case control falls through to the result fragment below.
        if (isSuccess) {
            if (!faceVerifySdk.isShowSuccessPage()) {

                // The picture is read from the path stored during upload and Base64-encoded. If
                // the read fails, imgBase64 stays null and the listener is still called, just
                // without the image.
                String imgBase64 = null;
                String imgFilePath = faceVerifySdk.getPicPath();
                try {
                    byte[] imgBytes = Utils2.readFileBytes(imgFilePath);
                    imgBase64 = Base64.encodeToString(imgBytes, Base64.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                    WLogger.e("FaceRecordFragment", "返回base64 string exception：" + e.getMessage());
                }
                // Every exit path in this class marks the SDK as finished before it calls the
                // listener.
                faceVerifySdk.setIsFinishedVerify(true);
                if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("liveRate", liveRate);
                    // This key is spelled similiraty everywhere in this class, so readers of the
                    // bundle must use that same spelling.
                    bundle.putString("similiraty", similarity);
                    bundle.putString("userImg", imgBase64);
                    faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, faceCode, faceMsg,
                            sign, bundle);
                }
                // 结束页面
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return;
            }
        } else {
            if (!faceVerifySdk.isShowFailPage()) {
                faceVerifySdk.setIsFinishedVerify(true);
                if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
                    Bundle bundle = new Bundle();
                    // Only a rejection by the server carries scores. That case uses errorCode
                    // 10000 and comes from a non-"0" faceCode. The 34000 failures (missing code,
                    // missing result, missing response, transport error) send an empty bundle.
                    if (errorCode == 10000) { // 失败的时候才返回分数
                        bundle.putString("liveRate", liveRate);
                        bundle.putString("similiraty", similarity);
                    }
                    faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, faceCode, faceMsg,
                            sign, bundle);
                }
                // 结束页面
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return;
            }
        }
        // Reached only when the SDK is set to show its own result or fail page. Because the same
        // bundle instance is reused, every key is written again on each call.
        resultBundle.putInt("errorCode", errorCode);
        resultBundle.putString("faceCode", faceCode);
        resultBundle.putString("faceMsg", faceMsg);
        resultBundle.putString("sign", sign);
        resultBundle.putString("liveRate", liveRate);
        resultBundle.putString("similiraty", similarity);
        resultBundle.putString("isRetry", retryFlag);
        // The step that follows casts the host to FaceVerifyActivity, so this fragment must live
        // in that activity. The bundle is given to FaceResultFragment.
        resultBundle.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", isSuccess);

        // 跳转到结果页面
        ((FaceVerifyActivity)getActivity()).replaceFragment(FaceVerifyActivity.PageType.FaceResultFragment, resultBundle);
    }

    /**
     * Deletes the file only when the path is non-empty and the file exists. A failed delete is
     * logged and otherwise ignored.
     */
    private void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (!file.delete()) {
                    WLogger.i("file detele failed!");
                }
            }
        }
    }

    /**
     * 显示错误提示
     */

    private void showErrorDialog(final String errorMsg, final int errorCode, final String resultMsg) {
        // FINISHED is set first, on the caller's thread, so the recording, detection and upload
        // steps stop even before the dialog is posted.
        faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.FINISHED);
        ThreadOperate.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // If a dialog already exists, it is shown as it is, with its old text and buttons.
                // errorMsg, errorCode and resultMsg are used only when a new dialog is built.
                if (dialog == null) {
                    if (getActivity() == null) {
                        return;
                    }
                    dialog = new ConfirmDialog(getActivity()).setTitleText(getStringCompat(R.string.wbcf_verify_error))
                            .setContentText(errorMsg).setPositiveText("知道了");
                    // The only button reports errorCode and resultMsg with a null face code, sign
                    // and bundle, and then finishes the activity. The negative handler does
                    // nothing because no negative text is set.
                    dialog.setDialogListener(new ConfirmDialog.DialogListener() {

                        @Override
                        public void onPositiveClick() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            faceVerifySdk.setIsFinishedVerify(true);
                            if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
                                faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, null,
                                        resultMsg, null, null);
                            }
                            // 结束页面
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                }
                // The dialog is shown only while the activity is present and not finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * 网络错误重试对话框
     */
    private void showRetryDialog(final String title, final String retryMsg, final int errorCode,
                                         final String faceCode, final String faceMsg) {
        // Follows the same FINISHED-then-UI-thread pattern as showErrorDialog, but this dialog
        // offers a retry button and a give-up button.
        faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.FINISHED);
        ThreadOperate.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (dialog == null) {
                    if (getActivity() == null) {
                        return;
                    }
                    dialog = new ConfirmDialog(getActivity()).setTitleText(title).setContentText(retryMsg)
                            .setPositiveText(getStringCompat(R.string.wbcf_try_again))
                            .setNegativeText(getStringCompat(R.string.wbcf_no_try));
                    dialog.setDialogListener(new ConfirmDialog.DialogListener() {

                        @Override
                        public void onPositiveClick() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // 重新开始活体检测
                            isTryAgain = true;
                            // Retry sets isTryAgain so that onPreview resets the layout and
                            // refetches the action types, and then it moves the status back to
                            // PREVIEW. onPreview later clears the dialog field.
                            faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.PREVIEW);
                        }

                        @Override
                        public void onNegativeClick() {
                            // 退出刷脸页面
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Giving up reports errorCode together with the faceCode and faceMsg
                            // that were captured when the dialog was built, and then finishes the
                            // activity.
                            faceVerifySdk.setIsFinishedVerify(true);
                            if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
                                faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(errorCode, false, faceCode,
                                        faceMsg, null, null);
                            }
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                }

                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**************************************** 跳转页面等操作 结束 ****************************************/

    /**************************************** 网络请求 and callback结果处理 开始 ******************************************/

    private void requestActiveType(final boolean isPlayVoice) {
        // The voice flag is sent as "1" or "0". onPreview asks for voice only when login did not
        // supply the action types.
        String willPlayVoice = "0";
        if (isPlayVoice) {
            willPlayVoice = "1";
        }
        final String compareType = faceVerifySdk.getCompareType();
        String interfaceName = "";

        // The middle endpoint is the default, and compare type "none" switches to the action-live
        // endpoint. Both carry the version and the csrf token from Param in the query string.
        interfaceName = "api/middle/getactivetype?version="
                + Param.getVersion() + "&csrfToken=" + Param.getCsrfToken();
        if (compareType.equals("none")) {
            interfaceName = "api/actionlive/getactivetype?version="
                    + Param.getVersion() + "&csrfToken=" + Param.getCsrfToken();
        }
        // On success, activeType is stored in the SDK, and onActiveDetect later copies it into the
        // status for the action sequence. Every failure opens the retry dialog with 32000: a null
        // response, a non-"0" code, a null result, or a transport error.
        GetFaceActiveCompareType.requestExec(interfaceName, compareType, faceVerifySdk.isDesensitizationMode(),
                faceVerifySdk.isHasUserInfo(), willPlayVoice,
                new BaseCallback<GetFaceActiveCompareType.GetFaceCompareTypeResponse>() {

                    public void handleResponse(GetFaceActiveCompareType.GetFaceCompareTypeResponse baseResponse) {
                        if (baseResponse != null) {
                            if ("0".equals(baseResponse.code)) {
                                GetFaceActiveCompareType.Result result = baseResponse.result;
                                if (result != null) {
                                    faceVerifySdk.setActivityTypes(result.activeType);
                                } else {
                                    WLogger.w("FaceRecordFragment", "result is null!");
                                    showRetryDialog(getStringCompat(R.string.wbcf_network_fail),
                                            getStringCompat(R.string.wbcf_network_error),
                                            32000, null,
                                            "result为空");
                                }
                            } else {
                                WLogger.w("FaceRecordFragment", "baseResponse code:" + baseResponse.code + "; Msg: "
                                        + baseResponse.msg);
                                showRetryDialog(getStringCompat(R.string.wbcf_network_fail),
                                        getStringCompat(R.string.wbcf_network_error),
                                        32000, baseResponse.code,
                                        baseResponse.msg);
                            }
                        } else {
                            WLogger.w("FaceRecordFragment", "baseResponse is null!");
                            showRetryDialog(getStringCompat(R.string.wbcf_network_fail),
                                    getStringCompat(R.string.wbcf_network_error),
                                    32000, null, "baseResponse is null!");
                        }
                    }

                    @Override
                    public void onSuccess(WeReq weReq, GetFaceActiveCompareType.GetFaceCompareTypeResponse baseResponse) {
                        handleResponse(baseResponse);
                    }

                    @Override
                    public void onFailed(WeReq weReq, int httpCode, int errorCode, String errorMsg, IOException e) {
                        WLogger.w("FaceRecordFragment", "fail：" + errorMsg);
                        // Transport failures use the request-fail text instead of the
                        // network-error text, and they pass the library's message as faceMsg.
                        showRetryDialog(getStringCompat(R.string.wbcf_network_fail),
                                getStringCompat(R.string.wbcf_request_fail), 32000, null,
                                errorMsg);

                    }
                });

    }

    /**
     * 上传视频和最佳照片进行人脸比对
     */
    private void uploadFaceCompare(final boolean uploadNullFile) {
        // A call that arrives after an exit or an error has set FINISHED does nothing, so no
        // upload goes out after the flow has ended.
        if (faceVerifyStatus.getCurrentStep().equals(FaceVerifyStatus.FaceStep.FINISHED)) {
            WLogger.d("FaceRecordFragment", "On finish Step,No more works!");
            return;
        }
        WLogger.d("FaceRecordFragment", "startFaceUplaod!");
        previewLayout.getScanView().setVisibility(View.VISIBLE);

        // Worked example: a layout 1000 tall with a head frame from 200 to 600 gives init = 1000 −
        // 600 = 400 and end = 600 − 200 = 400. These are the two values given to the scan bar
        // below.
        float t = previewLayout.getHeadBorderRect().top;
        float b = previewLayout.getHeadBorderRect().bottom;
        float height = previewLayout.getHeight();
        float init = height - b;
        float end = b - t;
        WLogger.d("FaceRecordFragment", "top=" + t + ";bottom=" + b + ";height=" + height + ";init=" + init
                + ";end =" + end);
        previewLayout.getScanView().setInitHeight(init); // 人脸条上边界位置
        previewLayout.getScanView().setEndHeight(end); // 人脸条高度
        // The scan bar moves toward 0.6 over 5000 while the request runs. Every response handler
        // then calls animateToEnd with 1000 and acts only when that end animation completes.
        previewLayout.getScanView().animateTo(5000, 0.6f);
        // The clip path and best-picture path are copied from the camera into the SDK, so
        // goToResultPage can later read the picture through getPicPath.
        faceVerifySdk.setVideoPath(cameraController.getVideoPath());
        faceVerifySdk.setPicPath(cameraController.getBestPicPath());
        String bestFilePath = faceVerifySdk.getPicPath();
        final String mediaPath = faceVerifySdk.getVideoPath();
        String compareType = faceVerifySdk.getCompareType();
        String activityType = faceVerifySdk.getActivityTypes();
        boolean isIos = faceVerifySdk.isDesensitizationMode();
        // A best-picture path that contains LIVE gives ";liveImage=1;" and any other path gives
        // ";liveImage=0;". checkRecordFile calls this method only after it has confirmed the
        // picture path is non-null.
        String liveImage = ";liveImage=" + (bestFilePath.contains("LIVE") ? 1 : 0) + ";";
        String interfaceName = "";

        // Compare type "none" uploads to the action-live endpoint, and every other type uploads to
        // the middle compare endpoint.
        interfaceName = "api/middle/facecompare";
        if (compareType.equals("none")) {
            interfaceName = "api/actionlive/upload";
        }
        // Source-image comparison also sends the SDK's source photo type, the photo data and the
        // user-info flag. Other types send the compare type instead. Both branches handle the
        // response in the same way.
        if (compareType.equals("sourceImage")) { // 原图比对
            GetFaceCompareResultMidMode.requestSrcExec(interfaceName, isIos, faceVerifySdk.getSrcPhotoType(),
                    faceVerifySdk.getSrcPhotoString(), uploadNullFile, faceVerifySdk.isHasUserInfo(), mediaPath,
                    bestFilePath, activityType, liveImage,
                    new WeReq.WeCallback<GetFaceCompareResultMidMode.GetResultMidModeResponse>() {

                        public void handleResponse(
                                final GetFaceCompareResultMidMode.GetResultMidModeResponse baseResponse) {
                            // All result handling waits for the scan bar's end animation, so the
                            // result page or listener is reached only after the bar has finished.
                            previewLayout.getScanView().animateToEnd(1000, new ScanAnimationView.AnimationEndListener() {

                                @Override
                                public void onEnd() {
                                    if (baseResponse != null) {
                                        GetFaceCompareResultMidMode.Result result = baseResponse.result;
                                        // faceCode and faceMsg are taken from the response before
                                        // the result is checked, so the fail path still carries
                                        // the server's code and message when result is null.
                                        faceCode = baseResponse.code;
                                        faceMsg = baseResponse.msg;
                                        if (result != null) {
                                            WLogger.i("FaceRecordFragment", "Mid Mode upload  faceCode="
                                                    + faceCode + "; faceMsg=" + faceMsg + "; sign="
                                                    + result.sign + "; retry=" + result.retry);
                                            sign = result.sign;
                                            liveRate = result.liveRate;
                                            similarity = result.similarity;
                                            // Missing scores are replaced with "分数为空", so whenever
                                            // a result exists the listener and result page receive
                                            // non-null score strings.
                                            if (liveRate == null) {
                                                liveRate = "分数为空";
                                            }
                                            if (similarity == null) {
                                                similarity = "分数为空";
                                            }
                                            // A null retry value keeps the previous flag, which
                                            // starts as "1".
                                            if (result.retry != null) {
                                                retryFlag = result.retry;
                                            }
                                            // Worked example: code "0" leads to goToResultPage(0,
                                            // true); any other code, such as "1", leads to
                                            // goToResultPage(10000, false); a null code leads to
                                            // goToResultPage(34000, false).
                                            if (faceCode != null) {
                                                if (faceCode.equals("0")) {
                                                    WLogger.i("FaceRecordFragment", "Mid Mode verify success");
                                                    goToResultPage(0, true);
                                                } else {
                                                    WLogger.i("FaceRecordFragment", "mid Mode verify failed!");
                                                    goToResultPage(10000, false);
                                                }
                                            } else {
                                                WLogger.e("FaceRecordFragment",
                                                        "Mid Mode upload failed! faceCode is null!");
                                                goToResultPage(34000, false);
                                            }
                                        } else {
                                            WLogger.e("FaceRecordFragment",
                                                    "Mid Mode upload failed! result is null! baseResponse.code:"
                                                            + baseResponse.code + "; baseResponse.msg:"
                                                            + baseResponse.msg);
                                            // Without a result body there is no sign, so any sign
                                            // left from an earlier attempt is cleared.
                                            sign = null;
                                            goToResultPage(34000, false);
                                        }
                                    } else {
                                        WLogger.i("FaceRecordFragment", "mid Mode upload failed! baseResponse is null！");
                                        faceMsg = "返回baseResponse为空";
                                        goToResultPage(34000, false);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onStart(WeReq weReq) {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onSuccess(WeReq weReq,
                                final GetFaceCompareResultMidMode.GetResultMidModeResponse baseResponse) {
                            handleResponse(baseResponse);
                        }

                        @Override
                        public void onFailed(WeReq weReq, int httpCode, int errorCode, final String errorMsg,
                                IOException e) {
                            previewLayout.getScanView().animateToEnd(1000, new ScanAnimationView.AnimationEndListener() {

                                @Override
                                public void onEnd() {
                                    WLogger.w("FaceRecordFragment", "upload failed！" + errorMsg);
                                    // A transport failure is marked locally with faceCode "-200"
                                    // and the library's message, and it is routed to the fail path
                                    // with 34000.
                                    faceCode = "-200";
                                    faceMsg = errorMsg;
                                    resultBundle.putString("faceCode", faceCode);
                                    resultBundle.putString("faceMsg", faceMsg);
                                    resultBundle.putString("isRetry", retryFlag);

                                    goToResultPage(34000, false);
                                }
                            });

                        }

                    });

        } else {
            // Same handling as the source-image branch. Only the request parameters differ: here
            // the compare type is sent and the source photo is not.
            GetFaceCompareResultMidMode.requestExec(interfaceName, compareType, isIos, uploadNullFile, mediaPath,
                    bestFilePath, activityType, liveImage,
                    new WeReq.WeCallback<GetFaceCompareResultMidMode.GetResultMidModeResponse>() {

                        public void handleResponse(
                                final GetFaceCompareResultMidMode.GetResultMidModeResponse baseResponse) {
                            previewLayout.getScanView().animateToEnd(1000, new ScanAnimationView.AnimationEndListener() {

                                @Override
                                public void onEnd() {
                                    if (baseResponse != null) {
                                        GetFaceCompareResultMidMode.Result result = baseResponse.result;
                                        faceCode = baseResponse.code;
                                        faceMsg = baseResponse.msg;
                                        if (result != null) {
                                            WLogger.i("FaceRecordFragment", "Mid Mode upload  faceCode="
                                                    + faceCode + "; faceMsg=" + faceMsg + "; sign="
                                                    + result.sign + "; retry=" + result.retry);
                                            sign = result.sign;
                                            liveRate = result.liveRate;
                                            similarity = result.similarity;
                                            if (liveRate == null) {
                                                liveRate = "分数为空";
                                            }
                                            if (similarity == null) {
                                                similarity = "分数为空";
                                            }
                                            if (result.retry != null) {
                                                retryFlag = result.retry;
                                            }
                                            if (faceCode != null) {
                                                if (faceCode.equals("0")) {
                                                    WLogger.i("FaceRecordFragment", "Mid Mode verify success");
                                                    goToResultPage(0, true);
                                                } else {
                                                    WLogger.i("FaceRecordFragment", "mid Mode verify failed!");
                                                    goToResultPage(10000, false);
                                                }
                                            } else {
                                                WLogger.e("FaceRecordFragment",
                                                        "Mid Mode upload failed! faceCode is null!");
                                                goToResultPage(34000, false);
                                            }
                                        } else {
                                            WLogger.e("FaceRecordFragment",
                                                    "Mid Mode upload failed! result is null! baseResponse.code:"
                                                            + baseResponse.code + "; baseResponse.msg:"
                                                            + baseResponse.msg);
                                            sign = null;
                                            goToResultPage(34000, false);
                                        }
                                    } else {
                                        WLogger.i("FaceRecordFragment", "mid Mode upload failed! baseResponse is null！");
                                        faceMsg = "返回baseResponse为空";
                                        goToResultPage(34000, false);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onStart(WeReq weReq) {
                        }

                        @Override
                        public void onFinish() {
                        }

                        @Override
                        public void onSuccess(WeReq weReq,
                                final GetFaceCompareResultMidMode.GetResultMidModeResponse baseResponse) {
                            handleResponse(baseResponse);
                        }

                        @Override
                        public void onFailed(WeReq weReq, int httpCode, int errorCode, final String errorMsg,
                                IOException e) {
                            previewLayout.getScanView().animateToEnd(1000, new ScanAnimationView.AnimationEndListener() {

                                @Override
                                public void onEnd() {
                                    WLogger.w("FaceRecordFragment", "upload failed！" + errorMsg);
                                    // As in the other branch, a transport failure becomes faceCode
                                    // "-200" with the library's message and ends with 34000.
                                    faceCode = "-200";
                                    faceMsg = errorMsg;
                                    resultBundle.putString("faceCode", faceCode);
                                    resultBundle.putString("faceMsg", faceMsg);
                                    resultBundle.putString("isRetry", retryFlag);
                                    goToResultPage(34000, false);
                                }
                            });

                        }

                    });
        }

    }

    /**************************************** 网络请求 and callback结果处理 结束 ******************************************/

    private int getColorCompat(int colorId) {
        // Resources can be read only while the fragment is attached. A detached call gets 0, which
        // as an ARGB color is fully transparent.
        if (isAdded()) {
            return getResources().getColor(colorId);
        } else {
            WLogger.e("FaceRecordFragment", "the faceRecordFragment is not attached to Activity");
            return 0;
        }

    }

    private String getStringCompat(int id) {
        // A detached call gets an empty string instead of reaching getResources, which throws for
        // a fragment that is not attached. This keeps callbacks that arrive late from failing
        // here.
        if (isAdded()) {
            return getResources().getString(id);
        } else {
            WLogger.e("FaceRecordFragment", "the faceRecordFragment is not attached to Activity");
            return "";
        }
    }

    // 检查网络，无网络或2G网络时弹窗提示
    private boolean checkNetwork() {
        // The network type string is also stored on the SDK. No network or 2G opens the
        // unsupported-network error dialog with 30000 and returns false, and onPreview then skips
        // the voice prompt and the action-type request.
        String netType = Utils2.getNetworkType(getActivity().getApplicationContext());
        WbCloudFaceVerifySdk.setNetType(netType);
        if (netType.equals("NETWORN_NONE") || netType.equals("NETWORN_2G")) {
            showErrorDialog(getStringCompat(R.string.wbcf_network_not_surport), 30000, "无网络或2G网络");
            return false;
        }
        return true;
    }

    private void initUi() {
        // The views must be wired before the camera starts, because startCamera hands commandText
        // and previewLayout to the camera controller.
        setupPreviewViews();
        startCamera();

    }

    private void setupPreviewViews() {
        previewLayout = findView(R.id.mid_previewLayout);
        surfaceView = previewLayout.getSurfaceView();
        headMask = previewLayout.getHeadMaskView();
        tipHeightView = findView(R.id.mid_tipHeight);
        // 按头部框位置设置提示视图的上边距
        RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams)tipHeightView.getLayoutParams();
        int left = tipHeightView.getLeft();
        previewLayout.getHeadMaskView();
        // The tip view is placed 11% above the head frame's top. Worked example: a frame top of
        // 300 gives distance (int)(300 × 0.11) = 33 and a top margin of 267.
        int top = HeadMaskView.getBorderRect(getActivity()).top;
        WLogger.d("test", "origin top=" + top);
        int distance = (int)(top * 0.11f);
        top -= distance;
        WLogger.d("FaceRecordFragment", "distance=" + distance + "; final top=" + top);
        int right = tipHeightView.getRight();
        int bottom = tipHeightView.getBottom();
        // The left, right and bottom margins reuse the view's current left, right and bottom
        // coordinates; only the top margin is computed.
        tipParams.setMargins(left, top, right, bottom);
        tipHeightView.setLayoutParams(tipParams);
        commandText = findView(R.id.mid_face_command);
        backImage = findView(R.id.wbcf_back_iv);
        // The white theme uses a white cover and tints the back icon dark grey. mutate() gives
        // this icon its own drawable state, so other users of the same resource keep their color.
        if (faceVerifySdk.getColorMode().equals("white")) {
            previewLayout.getHeadMaskView().setCoverColor(Color.parseColor("#ffffff"));
            Drawable backDraw = ContextCompat.getDrawable(getActivity(), R.mipmap.wbcf_back);
            backDraw = DrawableCompat.wrap(backDraw).mutate();
            DrawableCompat.setTint(backDraw, Color.parseColor("#333333"));
            backImage.setImageDrawable(backDraw);
        }
        headMask.setLineColor(Color.parseColor("#ffffff"));
        // 640×480 is only a starting size. onCameraReady later replaces it with the camera's
        // actual preview size.
        previewLayout.setPreviewSize(640, 480);

    }

    private void startCamera() {
        // The camera controller runs this to go back to face finding. On the UI thread it stops
        // all action timers and sound, deletes the previous best picture and clip, and sets the
        // status to FINDFACE.
        Callback restartPreview = new Callback() {

            @Override
            public void onComplete() {
                ThreadOperate.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        WLogger.d("FaceRecordFragment", "back to find face");
                        if (blinkTimer != null) {
                            blinkTimer.cancel();
                            blinkTimer = null;
                        }
                        if (shakeHeadTimer != null) {
                            shakeHeadTimer.cancel();
                            shakeHeadTimer = null;
                        }
                        if (openMouthTimer != null) {
                            openMouthTimer.cancel();
                            openMouthTimer = null;
                        }

                        releaseResources();
                        WLogger.d("FaceRecordFragment",
                                "删除已有的最佳照片：" + cameraController.getBestPicPath());
                        // Both files are deleted before FINDFACE, so the next pass records and
                        // uploads fresh ones.
                        deleteFile(cameraController.getBestPicPath());
                        deleteFile(cameraController.getVideoPath());
                        faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.FINDFACE);

                    }
                });
            }
        };
        // The controller receives the application context, the camera listener defined below, the
        // shared status and the restart callback. The two true flags are passed exactly as given.
        cameraController = new CameraPreview(getActivity().getApplicationContext(),
                cameraCallback, true, true, faceVerifyStatus, restartPreview);
        cameraController.hintView = commandText;
        cameraController.previewLayout = previewLayout;
        cameraController.setMode(faceMode);
        // The camera thread starts here and is started again in every onStart once the controller
        // exists.
        cameraController.startCameraThread();
    }

    private void startRecord() {

        // Skips recording once an exit has set FINISHED.
        if (faceVerifyStatus.getCurrentStep().equals(FaceVerifyStatus.FaceStep.FINISHED)) {
            WLogger.d("FaceRecordFragment", "On finish Step,No more works!");
            return;
        }
        // Recording runs until the 2500 delay ends and is then stopped. Another 300 ms later,
        // checkRecordFinished waits for the recorder to go idle before moving on to action
        // detection.
        cameraController.startRecording();
        recordStoppedCheckCount = 0;
        WLogger.i("FaceRecordFragment", "startRecord");
        ThreadOperate.runOnUiThreadDelay(new Runnable() {

            @Override
            public void run() {
                WLogger.i("FaceRecordFragment", "stopRecord");

                cameraController.stopRecording();
                commandText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        checkRecordFinished();

                    }

                }, 300l);
            }
        }, 2500l);
    }

    /**
     * Decides what to upload once the actions are done. A missing best picture is reported as -40
     * through the camera and the method stops. Otherwise the clip is checked only when the SDK
     * records video, and the uploadNullFile flag is set to true whenever the clip is skipped.
     */
    private void checkRecordFile() {
        WLogger.d("FaceRecordFragment", "checkRecordFile");
        if (cameraController != null) {
            if (cameraController.getBestPicPath() == null) {
                WLogger.e("FaceRecordFragment", "mCamera.getCapturePicFile is null!");
                cameraController.reportError(-40,
                        "The Capture Pic Path is null!");
                return;
            }

            // With video checking on, a clip that is missing, too large or too small is reported
            // as a camera error instead of being uploaded. With checking off, the upload still
            // goes ahead with uploadNullFile set.
            if (faceVerifySdk.isRecordVideo()) {

                if (cameraController.getVideoPath() == null) {
                    String msg = "";
                    WLogger.e("FaceRecordFragment", "mCamera.getMediaFile is null!");
                    if (faceVerifySdk.isCheckVideo()) {
                        cameraController.reportError(-10,
                                "The Record File Path is null!");
                    } else {
                        msg = "ignore mCamera.getMediaFile is null, upload a null file";
                        WLogger.e("FaceRecordFragment", msg);
                        uploadFaceCompare(true);
                    }
                } else {
                    File outFile = new File(cameraController.getVideoPath());
                    // File.length is in bytes: above 2,000,000 counts as too big and below 55,000
                    // as too small. Worked example: 1,200,000 bytes uploads with false, and 40,000
                    // bytes either reports -10 or uploads with true, depending on isCheckVideo.
                    if (outFile.length() > 2000000) {
                        WLogger.e("FaceRecordFragment",
                                "The Record File Size is too Big! outFile length=" + outFile.length());
                        if (faceVerifySdk.isCheckVideo()) {
                            cameraController.reportError(-50,
                                    "The Record File Size is too Big! outFile length=" + outFile.length());
                        } else {
                            uploadFaceCompare(true);
                        }
                    } else if (outFile.length() < 55000) {
                        WLogger.e("FaceRecordFragment",
                                "MID MODE:The Record File Size is too small! outFile length=" + outFile.length());
                        if (faceVerifySdk.isCheckVideo()) {
                            cameraController.reportError(-10,
                                    "MID MODE:The Record File Size is too small! outFile length=" + outFile.length());
                        } else {
                            uploadFaceCompare(true);
                        }

                    } else {
                        uploadFaceCompare(false);
                    }
                }
            } else {
                String msg = "no need record, upload a null file";
                WLogger.e("FaceRecordFragment", msg);
                uploadFaceCompare(true);
            }
        }
    }

    private void checkRecordFinished() {
        WLogger.i("FaceRecordFragment", "checkRecordIsFinished! checkIsRecordStoppedNum=" + recordStoppedCheckCount);
        // Moves to action detection as soon as the recorder is idle. Otherwise it polls again
        // after 250, and it gives up after a bounded number of checks.
        if (CameraPreview.isRecordIdle()) {
            startActiveDetect();
        } else {
            // 为避免可能存在的异常条件，不能无限制的查询是否完成。
            if (recordStoppedCheckCount <= 5) {
                ThreadOperate.runOnUiThreadDelay(new Runnable() {

                    @Override
                    public void run() {
                        checkRecordFinished();
                        recordStoppedCheckCount++;

                    }
                }, 250l);
            } else {
                WLogger.i("FaceRecordFragment", "error: media record do not finish, but check start==========");
                startActiveDetect();
            }
        }
    }

    private void startActiveDetect() {

        // Moves the status to ACTIVEDETECT unless an exit has already set FINISHED. This is the
        // only place in this class that sets ACTIVEDETECT.
        if (faceVerifyStatus.getCurrentStep().equals(FaceVerifyStatus.FaceStep.FINISHED)) {
            WLogger.d("FaceRecordFragment", "On finish Step,No more works!");
            return;
        }
        faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.ACTIVEDETECT);

    }

    /**
     * Called at step changes that end the prompts, and from onPause and onDestroy. Calling it
     * again does nothing, because each timer and the pool are nulled once they are released.
     */
    private void releaseResources() {

        if (blinkTimer != null) {
            WLogger.d("FaceRecordFragment", "cancel blinkCdt");
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            WLogger.d("FaceRecordFragment", "cancel shakeHeadCdt");
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        if (openMouthTimer != null) {
            WLogger.d("FaceRecordFragment", "cancel openMouthCdt");
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        // The pool is stopped and released only when the most recent load returned a positive id.
        if (soundPool != null && soundId > 0) {
            WLogger.d("FaceRecordFragment", "release voice unloop");
            soundPool.stop(soundId);
            soundPool.release();
            soundPool.setOnLoadCompleteListener(null);
            soundPool = null;
        }
    }

    private void setMaskBlue() {
        this.headMask.setMaskColor(Color.parseColor("#409eff"));
    }

    private void setBackKeyListener() {
        // The root view must be focusable in touch mode and hold focus to receive key events. Back
        // on key-up ends the flow just like the top-left back area does, reporting 22000.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    WLogger.d("FaceRecordFragment", "KEYCODE_BACK");
                    faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.FINISHED);
                    faceVerifySdk.setIsFinishedVerify(true);
                    if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
                        faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(22000, false, null,
                                "手机返回键：用户验证中取消", null, null);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    // Returning true consumes the back key so nothing else handles it. Every other
                    // key returns false and passes through.
                    return true;
                }
                return false;
            }
        });
    }

    /**************************************** MEDIA RECORD and camera监听器 各种回调处理 开始 ****************************************/

    private CameraPreview.Listener cameraCallback = new CameraPreview.Listener() {


        @Override
        public void onCameraReady() {
            // Only the sizes are read here. The layout change itself is posted to the UI thread
            // through setPreviewSize.
            WLogger.e("FaceRecordFragment", "FaceLiveFragment WeCameraCallback opened" + Thread.currentThread().getName());
            previewWidth = cameraController.getPreviewWidth();
            previewHeight = cameraController.getPreviewHeight();
            setPreviewSize();
        }

        @Override
        public void onBlurredPicture(Bitmap blurBitmap) {
            showBlurBitmap(blurBitmap);

        }

        @Override
        public void onResult(CameraPreview.Result result) {
            if (getActivity() == null) {
                return;
            }
            // Camera result codes map to dialogs. -60 means reconnect failed (50000). -50 and -40
            // are record and picture failures (60000). -10, -20 and -21 show a dialog only when
            // video checking is on. -1 and -2 are permission failures (50000), unless an unlisted
            // code arrived first.
            switch (result.getCode()) {
                case -60:
                    String msgCon = getStringCompat(R.string.wbcf_reconncet_camera_failed);
                    WLogger.e("FaceRecordFragment", msgCon + ": " + result.getMessage());
                    showErrorDialog(msgCon, 50000, result.getMessage());
                    break;
                case -50:
                    String msgbig = getStringCompat(R.string.wbcf_video_record_failed);
                    WLogger.e("FaceRecordFragment", msgbig + ": " + result.getMessage());
                    showErrorDialog(msgbig, 60000, result.getMessage());
                    break;
                case -40:
                    String msgcap = getStringCompat(R.string.wbcf_get_pic_failed);
                    WLogger.e("FaceRecordFragment", msgcap + ": " + result.getMessage());
                    showErrorDialog(msgcap, 60000, result.getMessage());
                    break;
                case -10:
                case -20:
                    // With video checking off, the record failures -10 and -20 are ignored here.
                    // This matches checkRecordFile, which in that case uploads without the clip.
                    if (faceVerifySdk.isCheckVideo()) {
                        String msgrecord = getStringCompat(R.string.wbcf_video_record_failed);
                        WLogger.e("FaceRecordFragment", msgrecord + ": " + result.getMessage());
                        showErrorDialog(msgrecord, 60000, result.getMessage());
                    }
                    break;
                case -21:
                    if (faceVerifySdk.isCheckVideo()) {
                        String msgaudio = getStringCompat(R.string.wbcf_open_audio_permission);
                        WLogger.e("FaceRecordFragment", msgaudio + ": " + result.getMessage());
                        showErrorDialog(msgaudio, 60000, result.getMessage());
                    }
                    break;
                case -2:
                case -1:
                    // The default branch sets hasCameraError. After any such code, a later -1 or
                    // -2 is only logged and no dialog is shown.
                    if (!hasCameraError) {
                        String cameraPermissionMsg = getStringCompat(R.string.wbcf_open_camera_permission);
                        WLogger.e("FaceRecordFragment", cameraPermissionMsg + ": " + result.getMessage());
                        showErrorDialog(cameraPermissionMsg, 50000, result.getMessage());
                    } else {
                        WLogger.w("FaceRecordFragment", "restart camera error");
                    }
                    break;
                default:
                    hasCameraError = true;
                    break;
            }

        }
    };

    /**************************************** MEDIA RECORD and camera监听器 各种回调处理 结束 ****************************************/

    public void showBlurBitmap(final Bitmap blurBitmap) {

        // The work is posted to the UI thread, so this can be called from any thread.
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                previewLayout.setBlurImageView(blurBitmap);
                previewLayout.showBlurImage();
            }
        });

    }

    /**************************************** STEP 各种步骤回调处理 开始 ****************************************/

    @Override
    public boolean onOpenMouth() {
        // Cancelling the other two action timers first means only one action prompt repeats at a
        // time.
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        WLogger.i("FaceRecordFragment", "openMouth");
        commandText.setText(R.string.wbcf_open_mouth);
        // The timer replays the open-mouth prompt sound on each tick, and its onFinish does
        // nothing.
        openMouthTimer = new CountDownTimer2(15000, 3000) {

            @Override
            public void onTick(long millisUntilFinished) {
                playVoice(R.raw.wbcf_open_mouth);
            }

            @Override
            public void onFinish() {
            }
        }.start();

        // The action callbacks return false. onPreview is the only step callback in this class
        // that returns true.
        return false;
    }

    @Override
    public boolean onShakeHead() {
        if (blinkTimer != null) {
            blinkTimer.cancel();
            blinkTimer = null;
        }
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        WLogger.i("FaceRecordFragment", "shakeHead");
        // Same pattern as onOpenMouth: the other timers are cancelled, then the shake-head prompt
        // replays on each tick.
        shakeHeadTimer = new CountDownTimer2(15000, 3000) {

            @Override
            public void onTick(long millisUntilFinished) {
                playVoice(R.raw.wbcf_shake_head);
            }

            @Override
            public void onFinish() {
            }
        }.start();
        commandText.setText(R.string.wbcf_shake_head);
        return false;
    }

    @Override
    public boolean onBlink() {
        if (shakeHeadTimer != null) {
            shakeHeadTimer.cancel();
            shakeHeadTimer = null;
        }
        if (openMouthTimer != null) {
            openMouthTimer.cancel();
            openMouthTimer = null;
        }
        WLogger.i("FaceRecordFragment", "wbcf_blinking");
        // Same pattern as onOpenMouth: the other timers are cancelled, then the blink prompt
        // replays on each tick.
        blinkTimer = new CountDownTimer2(15000, 3000) {

            @Override
            public void onTick(long millisUntilFinished) {
                playVoice(R.raw.wbcf_blinking);
            }

            @Override
            public void onFinish() {
            }
        }.start();
        commandText.setText(R.string.wbcf_blink);
        return false;
    }

    /**
     * Plays the loaded sound once at full volume on both channels, with priority 1, no loop and
     * normal rate. It is static, so it holds no reference to the fragment. It plays the id it was
     * built with and ignores the id and status passed to the callback.
     */
    private static final class VoiceCompleteListener implements SoundPool.OnLoadCompleteListener {

        private int soundId;

        public VoiceCompleteListener(int soundId) {
            this.soundId = soundId;
        }

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            WLogger.d("FaceRecordFragment", "PlayVoice BEGIN");
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }

    }

    public void playVoice(int resourceId) {
        WLogger.d("FaceRecordFragment", "PlayVoice IN");
        if (getActivity() == null) {
            return;
        }
        try {
            // Each call releases the previous pool and builds a fresh single-stream pool on the
            // system stream. Playback starts from the load-complete listener, because SoundPool
            // can play a sound only after its load has finished. Any exception is logged and that
            // prompt is skipped.
            if (soundPool != null) {
                soundPool.release();
            }
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 1);
            soundId = soundPool.load(getActivity().getApplicationContext(), resourceId, 1);
            soundPool.setOnLoadCompleteListener(new VoiceCompleteListener(soundId));
        } catch (Exception e) {
            e.printStackTrace();
            WLogger.e("FaceRecordFragment", "playVoice exception:" + e.getLocalizedMessage());
        }

    }

    @Override
    public boolean onPreview() {
        WLogger.i("FaceRecordFragment", "preview");
        // On a retry the screen returns to immersive mode and the preview layout is reset before
        // the new pass.
        if (isTryAgain) {
            setImmersiveMode();
            previewLayout.reset();
        }
        // Forgetting the old dialog lets the next error build a new one with its own text and
        // codes.
        if (dialog != null) {
            dialog = null;
        }
        // The white theme shows blue text on a lighter mask. The default theme shows white text on
        // a stronger mask.
        if (faceVerifySdk.getColorMode().equals("white")) {
            commandText.setTextColor(getColorCompat(R.color.wbcf_sdk_base_blue));
            headMask.setMaskColor(Color.parseColor("#80ffffff"));
        } else {
            commandText.setTextColor(getColorCompat(R.color.wbcf_white));
            headMask.setMaskColor(Color.parseColor("#b3ffffff"));
        }

        commandText.setText(R.string.wbcf_keep_face_in);
        // The voice prompt and the action-type request happen only with a usable network.
        // Otherwise checkNetwork has already opened the error dialog.
        if (checkNetwork()) {
            playVoice(R.raw.wbcf_keep_face_in);
            // Compare type "none" and every retry always refetch the types, without voice.
            // Otherwise the types from login are reused, and a fetch with voice happens only when
            // they are missing.
            if (faceVerifySdk.getCompareType().equals("none") || isTryAgain) {
                requestActiveType(false);
            } else {
                if (faceVerifySdk.getActivityTypes() == null) {
                    WLogger.d("FaceRecordFragment", "Oops! Login didnt get activeTypes!Try again!");
                    requestActiveType(true);
                }
                WLogger.d("FaceRecordFragment",
                        "Already Has activeTypes!mWbCloudFaceVerifySdk.getActivityTypes() ="
                                + faceVerifySdk.getActivityTypes());
            }

        }

        return true;
    }

    @Override
    public boolean onFindFace() {
        WLogger.i("FaceRecordFragment", "findFace");
        // Clears the SDK's reset flag each time a face search begins.
        faceVerifySdk.setReset(false);
        return false;
    }

    @Override
    public boolean onRecord() {
        WLogger.i("FaceRecordFragment", "record");
        if (faceVerifySdk.getColorMode().equals("white")) {
            commandText.setTextColor(getColorCompat(R.color.wbcf_sdk_base_blue));
        } else {
            commandText.setTextColor(getColorCompat(R.color.wbcf_white));
        }
        setMaskBlue();
        // For a fixed list of device model strings, recording is skipped and action detection
        // starts after a 1500 delay. All other devices record through startRecord.
        if ("OS105".equals(Build.MODEL) || "OD103".equals(Build.MODEL) || "MI 5s Plus".equals(Build.MODEL)
                || Build.MODEL.contains("EBEN") || Build.MODEL.contains("8848")) {
            WLogger.d("FaceRecordFragment", "not record,this phone is " + Build.MODEL);
            ThreadOperate.runOnUiThreadDelay(new Runnable() {

                @Override
                public void run() {
                    startActiveDetect();

                }
            }, 1500);
        } else {
            startRecord();
        }

        return false;
    }

    @Override
    public boolean onActiveDetect() {
        WLogger.i("FaceRecordFragment", "activeDetect");
        // Marks the status as being in action detection. onTimeout reads this to choose 72000
        // rather than 71000.
        faceVerifyStatus.setActiveDetect(true);
        // Stops the face-in prompt sound and any leftover action timers before the actions begin.
        releaseResources();
        setMaskBlue();
        // Only in MIDDLE mode are the action types loaded into the status and the action sequence
        // started.
        if (faceMode.equals(FaceVerifyStatus.Mode.MIDDLE)) {
            faceVerifyStatus.setActivityTypes(faceVerifySdk.getActivityTypes());
            faceVerifyStatus.startActionDetect();
        }

        return false;
    }

    @Override
    public boolean onUpload() {
        // Stops the action prompts, shows the verifying text in the current theme color, and then
        // checks the recorded files, which leads to the upload.
        releaseResources();
        WLogger.i("FaceRecordFragment", "upload");
        setMaskBlue();
        commandText.setText("验证中");
        if (faceVerifySdk.getColorMode().equals("white")) {
            commandText.setTextColor(getColorCompat(R.color.wbcf_sdk_base_blue));
        } else {
            commandText.setTextColor(getColorCompat(R.color.wbcf_white));
        }
        checkRecordFile();
        return false;
    }

    @Override
    public boolean onTimeout() {
        faceVerifySdk.setIsFinishedVerify(true);
        // Reports 72000 if the timeout came during action detection and 71000 if the flow was
        // still waiting for the face to be in frame. It then closes any dialog and finishes the
        // activity.
        if (faceVerifyStatus.isActiveDetect()) {
            if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
                faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(72000, false, null, "活体检测超时", null,
                        null);
            }
        } else {
            if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
                faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(71000, false, null, "人脸在框检测超时", null,
                        null);
            }
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
        return false;
    }

    @Override
    public boolean onFaceMove() {
        // The face left the frame or was covered during the check. This reports 80000 with null
        // code and sign, closes any dialog and finishes the activity.
        faceVerifySdk.setIsFinishedVerify(true);
        if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
            faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(80000, false, null, "活体检测脸部移动出框外或被遮挡",
                    null, null);
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
        return false;
    }

    @Override
    public boolean onFinished() {
        // Only frees the timers and sound. Reporting and finishing are done by whichever path set
        // FINISHED.
        WLogger.i("FaceRecordFragment", "finished!");
        releaseResources();
        return false;
    }



    /**************************************** STEP 各种步骤回调处理 结束 ****************************************/

    @Override
    public void initContent() {
        WLogger.d("FaceRecordFragment", "setFragmentView");
        // Inflates the layout and registers the back area for clicks before initUi looks up the
        // views and starts the camera.
        addContentView(R.layout.wbcfmid_face_record_layout);
        hideTitleBar();
        findClickableView(R.id.wbcf_back_rl);
        initUi();
    }

    /**
     * 隐藏状态栏，API 19 及以上同时隐藏导航栏并使用沉浸模式
     */
    protected void setImmersiveMode() {
        // API 12 to 18 hides the status bar only. API 19 and above hides both the navigation
        // bar and the status bar with the sticky immersive flag, so they reappear only briefly
        // after a swipe.
        if ((Build.VERSION.SDK_INT > 11) && (Build.VERSION.SDK_INT < 19)) { // lower api
            View v = getActivity().getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getActivity().getWindow().getDecorView();
            // 隐藏状态栏和导航栏
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);

        }

    }

    public void setPreviewSize() {
        WLogger.e("FaceRecordFragment", "FaceLiveFragmentNew  setPreviewSize" + Thread.currentThread().getName());
        // The camera listener calls this from onCameraReady, and the layout update is posted to
        // the UI thread.
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                previewLayout.setPreviewSize(previewWidth, previewHeight);
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The top-left back area ends the flow like the hardware back key: it sets FINISHED,
        // reports 22000 with its own message, closes any dialog and finishes the activity.
        if (id == R.id.wbcf_back_rl) {
            WLogger.d("FaceRecordFragment", "onLeftClick() ");
            faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.FINISHED);
            faceVerifySdk.setIsFinishedVerify(true);
            if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
                faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(22000, false, null,
                        "左上角返回键：用户验证中取消", null, null);
            }
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WLogger.d("FaceRecordFragment", "onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The isTryAgain argument marks a fragment created for another attempt.
            isTryAgain = getArguments().getBoolean("isTryAgain");
            WLogger.d("FaceRecordFragment", "isTryAgain =" + isTryAgain);
        }
        faceVerifySdk = WbCloudFaceVerifySdk.getInstance();
        faceMode = faceVerifySdk.getFaceMode();
        // This fragment is both the step listener and the action listener, so every step and
        // action change comes back into the on* methods of this class.
        faceVerifyStatus = new FaceVerifyStatus(faceMode, this, this);
        homeKeyWatcher = new HomeKeyReceiver(getActivity().getApplicationContext());
        // The home handler is built now with the dialog field's current value and the current
        // activity. It keeps those references and does not read the fragment's fields later.
        homeKeyWatcher.setCallback(new HomeKeyHandler(faceVerifySdk, dialog, getActivity(), faceVerifyStatus));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WLogger.i("FaceRecordFragment", "onDestroy");
        releaseResources();

    }

    @Override
    public void onPause() {
        WLogger.d("FaceRecordFragment", "onPause");
        super.onPause();
        // Leaving the screen stops prompts and timers, stops watching the home key and releases
        // wakeLock. onResume restores the watch and the wake lock.
        releaseResources();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.unregister();
        }
        wakeLock.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        WLogger.d("FaceRecordFragment", "onResume");
        // On every resume the key listener is set again, the home watch and wakeLock are
        // restarted, and the status is put back at PREVIEW to begin a pass.
        setBackKeyListener();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.register();
        }
        wakeLock.acquire(getActivity().getApplicationContext());
        faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.PREVIEW);
    }

    @Override
    public void onStart() {
        WLogger.d("FaceRecordFragment", "onStart");
        super.onStart();
        // Once the controller exists, each start reattaches the surface, keeps the screen on while
        // it is shown, and starts the camera thread again.
        if (cameraController != null) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.setKeepScreenOn(true);
            cameraController.setSurfaceHolder(surfaceHolder);
            cameraController.startCameraThread();
        }
    }

    @Override
    public void onStop() {
        WLogger.i("FaceRecordFragment", "onStop");
        super.onStop();
        // Stopping always leaves the status at FINISHED, so pending recording, detection or upload
        // callbacks do nothing after the screen is hidden.
        if (!faceVerifyStatus.getCurrentStep().equals(FaceVerifyStatus.FaceStep.FINISHED)) {
            faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.FINISHED);
        }
    }

    /**
     * Static, so it holds no hidden reference to the fragment and works only on what its
     * constructor received. A home press ends the flow with 22000, just like the two back keys.
     */
    static class HomeKeyHandler implements HomeKeyReceiver.HomeKeyCallback {

        private WbCloudFaceVerifySdk faceVerifySdk;
        private ConfirmDialog        dialog;
        private Activity             activity;
        private FaceVerifyStatus     faceVerifyStatus;

        public HomeKeyHandler(WbCloudFaceVerifySdk faceVerifySdk, ConfirmDialog dialog, Activity activity,
                              FaceVerifyStatus faceVerifyStatus) {
            this.faceVerifySdk = faceVerifySdk;
            this.dialog = dialog;
            this.activity = activity;
            this.faceVerifyStatus = faceVerifyStatus;
        }

        @Override
        public void onHomePressed() {
            WLogger.d("FaceRecordFragment", "onHomePressed");
            faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.FINISHED);
            faceVerifySdk.setIsFinishedVerify(true);
            if (faceVerifySdk.getFaceVerifyResultForSecureListener() != null) {
                faceVerifySdk.getFaceVerifyResultForSecureListener().onFinish(22000, false, null, "手机home键：用户验证中取消",
                        null, null);
            }
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            activity.finish();
        }

        @Override
        public void onHomeLongPressed() {
            // A long press is only logged and does not end the flow.
            WLogger.e("FaceRecordFragment", "onHomeLongPressed");
        }
    }

}
