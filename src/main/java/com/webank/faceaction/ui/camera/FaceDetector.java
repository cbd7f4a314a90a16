/*
 * Runs each camera preview frame through the YoutuLiveCheck detector on a worker thread, then
 * drives the verification flow on the UI thread from the result. In the FINDFACE step it checks
 * the face's size, its position inside the on-screen head frame and how many landmarks are
 * visible, showing debounced red tips until a good frame lets it save a photo and advance. In
 * ACTIVEDETECT it waits for the requested blink, mouth or head action, then saves a best
 * live-check photo. State is shared through FaceVerifyStatus, the WbCloudFaceVerifySdk singleton
 * and fields such as faceStatus, redPhase and blueCount.
 */
package com.webank.faceaction.ui.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.faceaction.R;
import com.webank.faceaction.tools.CameraOrientation;
import com.webank.faceaction.tools.Callback;
import com.webank.faceaction.tools.CountDownTimer2;
import com.webank.faceaction.tools.FileUtils;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;
import com.webank.faceaction.ui.FaceVerifyStatus;
import com.webank.faceaction.ui.component.PreviewFrameLayout;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * detectFace runs on a worker thread, while handleFaceStatus and every helper that touches views
 * run on the UI thread.
 */
class FaceDetector {

    private static final String TAG = "FaceDetect";

    private YoutuLiveCheck liveCheck;
    private WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
    private FaceVerifyStatus faceVerifyStatus;

    private Context context;
    private Callback callback;
    private PreviewFrameLayout previewFrame;
    private TextView tipView;
    /**
     * Last frame handed to the detector; it is only read inside detectFace.
     */
    private byte[] frameData = null;
    /**
     * Result of the most recent finished detection. handleFaceStatus reads this field, so a frame
     * skipped by detectFace is handled with the previous result.
     */
    private YoutuLiveCheck.FaceStatus faceStatus = null;
    /**
     * Absolute paths of the photo saved while finding the face and the one saved during the live
     * check; getBestPicPath chooses between them.
     */
    private String findFacePicPath;
    private String liveCheckPicPath;
    private int previewWidth;
    private int previewHeight;
    /**
     * Head frame rectangle and its area are refreshed only in the FINDFACE branch and reused
     * unchanged in ACTIVEDETECT, so FINDFACE must handle at least one face first.
     */
    private RectF faceBgRect;
    private float faceBgArea;
    private HashMap<Integer, Integer> soundIds = new HashMap<>();
    private SoundPool soundPool;
    /**
     * Makes StartLiveCheck run once per detection round; resetDetection clears it.
     */
    private boolean bestPhotoStarted;
    /**
     * True while the tip is red; leaving red needs the run of good frames counted in blueCount.
     */
    private boolean redPhase;
    private int blueCount;

    /**
     * sameCount counts repeats of lastRedStatus, the resource id of the last red tip requested; 0
     * in lastRedStatus means no red tip has been recorded.
     */
    private int sameCount;
    private int lastRedStatus = 0;

    /**
     * Read once from the SDK: the allowed face-to-frame area ratio, the share of a region's points
     * that may be hidden, and the visibility score below which a point counts as hidden.
     */
    private float lightFaceAreaMin;
    private float lightFaceAreaMax;
    private float lightPointsPercent;
    private float lightPointsVis;

    /**
     * Set when an action passes and cleared by the 500 ms timer in onLivenessPass; while it is
     * set, every frame is ignored.
     */
    private boolean livenessPassed;
    /**
     * Volatile because detectFace sets and clears it on the worker thread; a frame that arrives
     * while one is being processed returns null without detection.
     */
    private volatile boolean detecting;

    public FaceDetector(Context context, Callback restartPreview) {
        this.context = context;
        this.callback = restartPreview;
        // Model files must be on disk before YoutuLiveCheck.Init reads the directory, so copying
        // comes before the detector object is created.
        copyModelFiles();

        // liveCheck has no initializer, so in a new object this always creates the detector.
        if (liveCheck == null) {
            liveCheck = new YoutuLiveCheck();
        }

        initSound();
        initLightParams();
    }

    /**
     * Maps the detector's face box to preview coordinates. Values are doubled when the preview is
     * wider than 640; then left moves right by 20, right moves left by 20, and top and bottom both
     * move up by 20. Example with previewWidth 1280 and x=100, y=50, w=80, h=90: scale 2 gives
     * Rect(220, 80, 340, 260).
     */
    private Rect getFaceRect(YoutuLiveCheck.FaceStatus status) {
        // 预览宽度大于640时坐标按2倍换算
        int scale;
        if (previewWidth > 640) {
            scale = 2;
        } else {
            scale = 1;
        }
        return new Rect((status.x * scale + 20), (status.y * scale - 20),
                (status.x * scale - 20 + status.w * scale),
                (status.y * scale - 20 + status.h * scale));
    }

    /**
     * Shows a red tip with debouncing. The first red tip after blue, or the first ever, shows at
     * once. While already red, a different tip only becomes lastRedStatus with sameCount 0. Each
     * repeat of it raises sameCount, and once sameCount exceeds 2 the next call shows the tip it
     * was passed and resets the count. Example: B arrives, then B, B, B raise sameCount to 3, and
     * the following call displays.
     */
    private void updateTip(int resString) {
        // Any red request breaks the run of good frames that is needed to turn blue again.
        blueCount = 0;
        WLogger.d(TAG, "红色想要切换提示语");
        if (redPhase && lastRedStatus != 0 && sameCount > 2) {//连续3次红色就切换成功。

            WLogger.d(TAG, "红色提示语切换成功");
            previewFrame.getFaceBgView().setBorderColor(Color.parseColor("#e94b2c"));
            tipView.setTextColor(context.getResources().getColor(R.color.wbcf_red));
            tipView.setText(resString);
            sameCount = 0;//重置
            lastRedStatus = resString;

        } else if (!redPhase || lastRedStatus == 0) {//直接切换

            WLogger.d(TAG, "直接切换 蓝变红或者第一次变红"
                    + " lastRedStatus=" + lastRedStatus + ";new=" + resString);
            sameCount = 0;//重置
            lastRedStatus = resString;
            previewFrame.getFaceBgView().setBorderColor(Color.parseColor("#e94b2c"));
            tipView.setTextColor(context.getResources().getColor(R.color.wbcf_red));
            tipView.setText(resString);
        } else if (lastRedStatus == resString) {

            sameCount += 1;
            WLogger.d(TAG, "sameCount+1, now samCount=" + sameCount);
        } else {

            WLogger.d(TAG, "不足三次，切换提示语失败");
            sameCount = 0;//重置
            lastRedStatus = resString;
        }
        redPhase = true;
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a "WebankImage" folder under the app files
     * directory. The file is named from the current time with a "LIVE_IMG_" or "IMG_" prefix, and
     * its path is stored in liveCheckPicPath or findFacePicPath. A null bitmap, or a file that
     * cannot be opened, saves nothing and leaves both paths unchanged.
     */
    private void saveBitmap(Bitmap bitmap, boolean isLiveCheck) {
        if (bitmap != null) {
            File file = new File(context.getFilesDir().getPath() + File.separator + "WebankImage");//在默认路径下创建“WebankImage”文件夹
            // A failed mkdirs is only logged; opening the file below then fails and nothing is saved.
            if (!file.exists() && !file.mkdirs()) {
                WLogger.i(TAG, "failed to createAdapter media dir!");
            }
            String name = System.currentTimeMillis() + "";
            String fileName = isLiveCheck ? "LIVE_IMG_" + name + ".jpg" : "IMG_" + name + ".jpg";
            File fileImage = new File(file, fileName);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(fileImage);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);//压缩成jpg，90%质量保存bitmap至本地
            try {
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (isLiveCheck) {
                WLogger.d(TAG, "liveCheck已拉到最佳照片");
                liveCheckPicPath = file.getPath() + File.separator + fileName;
            } else {
                WLogger.d(TAG, "findFace已拉到最佳照片");
                findFacePicPath = file.getPath() + File.separator + fileName;
            }
        }
    }

    /**
     * Runs on the worker thread. A null frame or a busy detector returns early and leaves the
     * faceStatus field as it was.
     */
    private YoutuLiveCheck.FaceStatus detectFace(byte[] data, int w, int h) {
        if (detecting) {
            return null;
        }
        detecting = true;
        frameData = data;

        if (frameData == null) {
            WLogger.i("FrameData is null!");
            detecting = false;
            return null;
        }

        // Passes the frame, its size and the current EXIF orientation from CameraOrientation; the
        // result also goes into the field that handleFaceStatus reads.
        synchronized (liveCheck) {
            faceStatus = liveCheck.DoDetectionProcessWithRotation(frameData, w, h, true, CameraOrientation.getInstance().getExifOrientation());
        }

        detecting = false;
        return faceStatus;
    }

    /**
     * Parses the four thresholds from SDK strings; Float.parseFloat throws on null or non-numeric
     * text, which would make construction fail.
     */
    private void initLightParams() {
        lightFaceAreaMin = Float.parseFloat(sdk.getLightFaceAreaMin());
        lightFaceAreaMax = Float.parseFloat(sdk.getLightFaceAreaMax());
        lightPointsPercent = Float.parseFloat(sdk.getLightPointsPercent());
        lightPointsVis = Float.parseFloat(sdk.getLightPointsVis());

        WLogger.d(TAG, "lightFaceAreaMin=" + lightFaceAreaMin + "; lightFaceAreaMax=" + lightFaceAreaMax
                + "; lightPointsPercent=" + lightPointsPercent + "; lightPointsVis=" + lightPointsVis);
    }

    /**
     * Per-frame decision on the UI thread. The order of the early returns matters: PREVIEW ignores
     * frames, a recent pass holds frames during the 500 ms cooldown, and a timeout ends the step
     * before any face logic runs.
     */
    private void handleFaceStatus() {
        FaceVerifyStatus.FaceStep step = faceVerifyStatus.getCurrentStep();
        if (step.equals(FaceVerifyStatus.FaceStep.PREVIEW)) {
            return;
        }
        if (livenessPassed) {
            return;
        }
        if (checkTimeout()) {
            return;
        }
        // A change from face to no face is counted in the SDK, and the fifth such change (count
        // above 4) moves to ERROR. Later empty frames are not counted again because isEverFace is
        // cleared on the first one.
        if (faceStatus == null) {
            WLogger.i(TAG, "faceStatus null");
            if (sdk.isEverFace()) {
                sdk.setIsEverFace(false);
                sdk.addControlCount();
                WLogger.d(TAG, "noface after control count=" + sdk.getControlCount());
                if (sdk.getControlCount() > 4) {
                    WLogger.e(TAG, "风险控制超过次数，错误退出！");
                    faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.ERROR);
                }
            }
            // Losing the face during the action restarts detection instead of showing a tip. While
            // the SDK reset flag is set, later empty frames do not reset again.
            if (step.equals(FaceVerifyStatus.FaceStep.ACTIVEDETECT)) {
                WLogger.e(TAG, "active detect red!");
                if (sdk.isReset()) {
                    WLogger.d(TAG, "already in reset");
                } else {
                    resetDetection();
                }
            } else {
                // redPhase is set before updateTip, so a switch from blue goes to the debounce
                // branches and is not shown at once, unless no red tip has been recorded yet.
                redPhase = true;
                blueCount = 0;
                updateTip(R.string.wbcf_no_face);
            }
        } else {
            WLogger.d(TAG, "is Ever Face!");
            sdk.setIsEverFace(true);
            if (step.equals(FaceVerifyStatus.FaceStep.FINDFACE)) {
                Rect faceRect = getFaceRect(faceStatus);
                WLogger.d(TAG, "YTRect=" + faceRect.toString());
                RectF faceScreenRect = previewFrame.toScreenRect(faceRect);

                previewFrame.getFaceBgView().setFaceRect(faceScreenRect);
                faceBgRect = previewFrame.getHeadBorderRect();
                faceBgArea = faceBgRect.width() * faceBgRect.height();
                float faceArea = faceScreenRect.width() * faceScreenRect.height();
                WLogger.d(TAG, "faceArea=" + faceArea);
                // The face must lie fully inside the head frame. Example: a 200 by 250 face gives
                // 50000, and a 400 by 500 frame gives 200000, so percent is 0.25, which is then
                // checked against lightFaceAreaMin and lightFaceAreaMax.
                if (faceBgRect.contains(faceScreenRect)) {
                    WLogger.d(TAG, "faceArea=" + faceArea + "; faceBgArea=" + faceBgArea);
                    float percent = faceArea / faceBgArea;
                    WLogger.d(TAG, "人脸占人脸框的percent=" + percent);
                    if (percent < lightFaceAreaMin) {
                        WLogger.e(TAG, "人脸太小！");
                        updateTip(R.string.wbcf_near);
                    } else if (percent > lightFaceAreaMax) {
                        WLogger.e(TAG, "人脸太大！");
                        updateTip(R.string.wbcf_faraway);
                    } else {
                        WLogger.i(TAG, "人脸大小合适！");
                        // The top of the face must sit at least one eighth of the frame height
                        // below the frame top; for a 500-high frame that is 62.5.
                        if (faceScreenRect.top < faceBgRect.top + faceBgRect.height() / 8) {
                            WLogger.e(TAG, "人脸下移一点！");
                            updateTip(R.string.wbcf_mid_out_box);
                            return;
                        }
                        // pointsVis is read by fixed index up to 89, so it must hold at least 90
                        // entries. Each region counts the points whose score is below
                        // lightPointsVis.
                        float[] vis = faceStatus.pointsVis;

                        int points_threshold;
                        int count = 0;
                        //部分遮挡检测
                        //左眼部分17个点
                        boolean leftPointsBlock = false;
                        // The cast truncates: with lightPointsPercent 0.5, 0.5 * 17 = 8.5 becomes
                        // 8, so 9 or more hidden points out of 17 mark the region as blocked.
                        points_threshold = (int) (lightPointsPercent * 17);
                        WLogger.d(TAG, "左眼部配准点阈值=" + points_threshold);
                        // Left eye region is indexes 0–7, 16–23 and 88, which makes 17 points.
                        for (int i = 0; i < 8; i++) {
                            if (vis[i] < lightPointsVis) {
                                count += 1;
                            }
                        }
                        for (int i = 16; i < 24; i++) {
                            if (vis[i] < lightPointsVis) {
                                count += 1;
                            }
                        }
                        if (vis[88] < lightPointsVis) {
                            count += 1;
                        }
                        if (count > points_threshold) {
                            WLogger.d(TAG, "左眼部被挡住，count=" + count);
                            leftPointsBlock = true;
                        }

                        //右眼部分17个点
                        boolean rightPointsBlock = false;
                        count = 0;
                        points_threshold = (int) (lightPointsPercent * 17);
                        WLogger.d(TAG, "右眼部配准点阈值=" + points_threshold);

                        // Right eye region is indexes 8–15, 24–31 and 89, which makes 17 points.
                        for (int i = 8; i < 16; i++) {
                            if (vis[i] < lightPointsVis) {
                                count += 1;
                            }
                        }
                        for (int i = 24; i < 32; i++) {
                            if (vis[i] < lightPointsVis) {
                                count += 1;
                            }
                        }
                        if (vis[89] < lightPointsVis) {
                            count += 1;
                        }
                        if (count > points_threshold) {
                            WLogger.d(TAG, "右眼部被挡住，count=" + count);
                            rightPointsBlock = true;
                        }

                        // Both eyes give the same tip. The checks stop at the first blocked
                        // region, so nose and mouth are not checked on that frame.
                        if (leftPointsBlock || rightPointsBlock) {
                            updateTip(R.string.wbcf_no_eyes);
                            return;
                        }

                        //人脸鼻子部分13个点
                        count = 0;
                        points_threshold = (int) (lightPointsPercent * 13);
                        WLogger.d(TAG, "鼻子配准点阈值=" + points_threshold);
                        // Nose region is indexes 32–44, which makes 13 points.
                        for (int i = 32; i < 45; i++) {
                            if (vis[i] < lightPointsVis) {
                                count += 1;
                            }
                        }
                        if (count > points_threshold) {
                            WLogger.d(TAG, "鼻子被挡住，count=" + count);
                            updateTip(R.string.wbcf_no_nose);
                            return;
                        }

                        //嘴巴部分22个点
                        count = 0;
                        points_threshold = (int) (lightPointsPercent * 22);
                        WLogger.d(TAG, "嘴巴配准点阈值=" + points_threshold);
                        // Mouth region is indexes 45–66, which makes 22 points.
                        for (int i = 45; i < 67; i++) {
                            if (vis[i] < lightPointsVis) {
                                count += 1;
                            }
                        }
                        if (count > points_threshold) {
                            WLogger.d(TAG, "嘴巴被挡住，count=" + count);
                            updateTip(R.string.wbcf_no_mouth);
                            return;
                        }

                        // Only frames where the detector sets save_photo to 1 can finish the step;
                        // other frames that pass every check change neither the tip nor the
                        // counters.
                        if (faceStatus.save_photo == 1) {
                            // From blue, one good frame saves the find-face photo and moves to
                            // RECORD or ACTIVEDETECT, depending on isRecordVideo.
                            if (!redPhase) {

                                WLogger.i(TAG, faceStatus.illumination_score + " 角度p|y|r=" + faceStatus.pitch + "|" + faceStatus.yaw + "|" + faceStatus.roll + " 模糊度=" + faceStatus.blur_score + " 保存照片 :D");
                                Bitmap bmpFetch = liveCheck.GetResultImage();
                                if (bmpFetch == null) {
                                    WLogger.e(TAG, "find face GetResultImage null");
                                }
                                WLogger.e(TAG, "find face GetResultImage success");
                                saveBitmap(bmpFetch, false);// 记录找到人脸后的照片
                                setTipBlue();
                                tipView.setText(R.string.wbcf_keep_face_in);
                                if (sdk.isRecordVideo()) {
                                    faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.RECORD);
                                } else {
                                    faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.ACTIVEDETECT);
                                }
                            } else {
                                // From red, blueCount must exceed 2. Starting at 0, three good
                                // frames raise it to 3, and the fourth saves and advances. Any red
                                // tip in between resets the count through updateTip.
                                WLogger.d(TAG, "红想变蓝，blueCount=" + blueCount);
                                if (blueCount > 2) {
                                    WLogger.d(TAG, "红变蓝成功！");
                                    redPhase = false;

                                    WLogger.i(TAG, faceStatus.illumination_score + " 角度p|y|r=" + faceStatus.pitch + "|" + faceStatus.yaw + "|" + faceStatus.roll + " 模糊度=" + faceStatus.blur_score + " 保存照片 :D");
                                    Bitmap bmpFetch = liveCheck.GetResultImage();
                                    if (bmpFetch == null) {
                                        WLogger.e(TAG, "find face GetResultImage null");
                                    }
                                    WLogger.e(TAG, "find face GetResultImage success");
                                    saveBitmap(bmpFetch, false);// 记录找到人脸后的照片
                                    setTipBlue();
                                    tipView.setText(R.string.wbcf_keep_face_in);
                                    if (sdk.isRecordVideo()) {
                                        faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.RECORD);
                                    } else {
                                        faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.ACTIVEDETECT);
                                    }
                                }
                                blueCount++;
                            }
                        }

                    }
                } else {
                    // Face not inside the frame: if its area reaches the frame's area the tip asks
                    // the user to move away, otherwise to move into the frame.
                    if (faceArea >= faceBgArea) {
                        WLogger.e(TAG, "人脸大于框框！");
                        updateTip(R.string.wbcf_faraway);
                        // Here updateTip runs before redPhase is set, so a switch from blue shows
                        // this tip at once; the branch below sets redPhase first and is debounced.
                        redPhase = true;
                        blueCount = 0;
                    } else {
                        WLogger.d(TAG, "框框不包含人脸。");
                        redPhase = true;
                        blueCount = 0;
                        updateTip(R.string.wbcf_mid_out_box);
                    }
                }
            } else if (step.equals(FaceVerifyStatus.FaceStep.ACTIVEDETECT)) {
                WLogger.e(TAG, "人脸在屏幕内！");
                Rect faceRect = getFaceRect(faceStatus);
                WLogger.d(TAG, "YTRect=" + faceRect.toString());
                RectF faceScreenRect = previewFrame.toScreenRect(faceRect);
                WLogger.d(TAG, "YTScreenRect=" + faceRect.toString());
                WLogger.d(TAG, "mFaceBgRect=" + faceBgRect.toString());

                // Compares against faceBgRect kept from the last FINDFACE frame.
                if (faceBgRect.contains(faceScreenRect)) {
                    // Best-photo mode starts once per round, on the first in-frame frame of the
                    // best-photo stage.
                    if (faceVerifyStatus.isBestPhotoStage() && !bestPhotoStarted) {
                        WLogger.d(TAG, "开始拿最佳照片");
                        liveCheck.StartLiveCheck();//打开活体检测的最佳照片模式
                        bestPhotoStarted = true;
                    }
                    WLogger.i(TAG, faceStatus.illumination_score + " 角度p|y|r=" + faceStatus.pitch + "|" + faceStatus.yaw + "|" + faceStatus.roll);
                    setTipBlue();
                    FaceVerifyStatus.ActionType actionType = faceVerifyStatus.getActionType();
                    if (actionType.equals(FaceVerifyStatus.ActionType.BLINKING)) {
                        WLogger.d(TAG, "blink nowTime=" + System.currentTimeMillis());
                        // Each action is judged only after more than 1000 ms since it started. A
                        // failing frame is just logged, and checkTimeout ends the step once 15000
                        // ms have passed.
                        if (System.currentTimeMillis() - faceVerifyStatus.getActionStartTime() > 1000) {
                            if (faceStatus.liveness_eye == 1) {
                                WLogger.i(TAG, "liveness_eye wbcf_blinking pass");
                                onLivenessPass();
                            } else {
                                //eye fail
                                WLogger.i(TAG, "liveness_eye wbcf_blinking fail");
                            }
                        }
                    } else if (actionType.equals(FaceVerifyStatus.ActionType.OPENMOUTH)) {
                        if (System.currentTimeMillis() - faceVerifyStatus.getActionStartTime() > 1000) {
                            if (faceStatus.liveness_mouth == 1) {
                                //mouth pass
                                WLogger.i(TAG, "liveness_mouth open pass");
                                onLivenessPass();
                            } else {
                                //mouth fail
                                WLogger.i(TAG, "liveness_mouth open fail");
                            }
                        }
                    } else if (actionType.equals(FaceVerifyStatus.ActionType.SHAKEHEAD)) {
                        if (System.currentTimeMillis() - faceVerifyStatus.getActionStartTime() > 1000) {
                            if (faceStatus.liveness_head == 1) {
                                //head pass
                                WLogger.i(TAG, "liveness_head shaking pass");
                                onLivenessPass();
                            } else {
                                //head fail
                                WLogger.i(TAG, "liveness_head shaking fail");
                            }
                        }
                    }
                } else {
                    WLogger.e(TAG, "变光过程中人脸偏移出框或者遮挡");
                    //重置
                    if (sdk.isReset()) {
                        WLogger.d("livili", "already in reset");
                    } else {
                        resetDetection();
                    }
                }
            }

        }
    }

    /**
     * Sets the SDK reset flag, ends the live check, reinitialises detection and clears
     * bestPhotoStarted; this method never clears the flag. The callback fires only if the step
     * read at that moment is still ACTIVEDETECT.
     */
    private void resetDetection() {
        WLogger.d(TAG, "reset");
        sdk.setReset(true);
        // Waits for a detection still running on the worker thread before the engine is reset.
        synchronized (liveCheck) {
            liveCheck.EndLiveCheck();
            initDetection();
        }
        bestPhotoStarted = false;
        if (faceVerifyStatus.getCurrentStep().equals(FaceVerifyStatus.FaceStep.ACTIVEDETECT)) {
            callback.onComplete();
        }
    }

    /**
     * Blue state: the tip text uses the blue colour in the "white" colour mode and white
     * otherwise, and the border colour is the same in both modes.
     */
    private void setTipBlue() {
        if (sdk.getColorMode().equals("white")) {
            tipView.setTextColor(context.getResources().getColor(R.color.wbcf_sdk_base_blue));
        } else {
            tipView.setTextColor(context.getResources().getColor(R.color.wbcf_white));
        }
        previewFrame.getFaceBgView().setBorderColor(Color.parseColor("#409eff"));
    }

    /**
     * Marks the action passed and plays the sound stored under key 0. In the best-photo stage it
     * also ends the live check and saves its best photo. After 500 ms the timer resets the action
     * and clears livenessPassed, and handleFaceStatus ignores frames until then.
     */
    private void onLivenessPass() {
        livenessPassed = true;
        soundPool.play(soundIds.get(0), 1, 1, 1, 0, 1);
        if (faceVerifyStatus.isBestPhotoStage()) {
            liveCheck.EndLiveCheck();
            Bitmap bitmap = liveCheck.GetResultLiveCheckImage();
            if (bitmap == null) {
                WLogger.e(TAG, "live check GetResultLiveCheckImage is null!");
            }
            WLogger.d(TAG, "live check GetResultLiveCheckImage success!");
            saveBitmap(bitmap, true);//保存活体检测阶段的最佳照片
        }

        new CountDownTimer2(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                faceVerifyStatus.resetAction();
                livenessPassed = false;
            }
        }.start();
    }

    /**
     * Measures time from the action start time in FaceVerifyStatus; more than 15000 ms moves to
     * OUTOFTIME and stops handling the frame. It runs for every step except PREVIEW, FINDFACE
     * included.
     */
    private boolean checkTimeout() {
        if (System.currentTimeMillis() - faceVerifyStatus.getActionStartTime() > 15000) {
            faceVerifyStatus.setCurrentStep(FaceVerifyStatus.FaceStep.OUTOFTIME);
            return true;
        }
        return false;
    }

    /**
     * Uses one stream on the system audio stream and stores the sound id under key 0 for
     * onLivenessPass. SoundPool.load is asynchronous, so playing before loading ends gives no
     * sound.
     */
    private void initSound() {
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        soundIds.put(0, soundPool.load(context, R.raw.wbcf_good, 1));
    }

    /**
     * Copies six detector files and two alignment files from the assets into the app files
     * directory, plus PE.dat. It then passes that directory, with a trailing slash, to
     * YoutuLiveCheck.Init. copyAsset is called for every file on each construction.
     */
    private void copyModelFiles() {
        // 复制所有模型文件到/files目录下
        String[] modelFiles = {"net_1_bin.rpnproto", "net_1.rpnmodel", "net_2_bin.rpnproto", "net_2.rpnmodel", "net_3_bin.rpnproto", "net_3.rpnmodel"};

        for (int i = 0; i < modelFiles.length; ++i) {
            String fileName = modelFiles[i];
            String path = context.getFilesDir().getAbsolutePath() + "/" + fileName;
            FileUtils.copyAsset(context.getAssets(), "detector/" + fileName, path);
        }

        modelFiles = new String[]{"align580.rpdm", "align580_bin.rpdc"};

        for (int i = 0; i < modelFiles.length; ++i) {
            String fileName = modelFiles[i];
            String path = context.getFilesDir().getAbsolutePath() + "/" + fileName;
            FileUtils.copyAsset(context.getAssets(), "align/" + fileName, path);
        }

        // 先复制PE.dat到files目录下
        String pePath = context.getFilesDir().getAbsolutePath() + "/PE.dat";
        FileUtils.copyAsset(context.getAssets(), "PE.dat", pePath);

        // 初始化JNI模块，传入模型所在目录
        YoutuLiveCheck.Init(context.getFilesDir().getAbsolutePath() + "/");
    }

    /**
     * Prepares the detector for a new round; resetDetection calls it right after EndLiveCheck.
     */
    void initDetection() {
        liveCheck.DoDetectionInit();
    }

    /**
     * Only the width is read, by getFaceRect, to choose the coordinate scale.
     */
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    /**
     * Must be set before the first frame is handled, because handleFaceStatus reads it without a
     * null check.
     */
    public void setStatus(FaceVerifyStatus status) {
        this.faceVerifyStatus = status;
    }

    /**
     * Both views must be set before the first frame is handled, because tips and the face frame
     * are updated without null checks.
     */
    public void setViews(PreviewFrameLayout previewFrame, TextView tvTip) {
        this.previewFrame = previewFrame;
        this.tipView = tvTip;
    }

    /**
     * Detection runs off the UI thread and handling runs on it. The callback ignores the status it
     * receives and reads the faceStatus field instead.
     */
    void onPreviewFrame(final byte[] data, final int width, final int height) {
        ThreadOperate.runOnSubThread(new Callable<YoutuLiveCheck.FaceStatus>() {
            @Override
            public YoutuLiveCheck.FaceStatus call() {
                return detectFace(data, width, height);
            }
        }, new ThreadOperate.UiThreadCallback<YoutuLiveCheck.FaceStatus>() {
            @Override
            public void callback(YoutuLiveCheck.FaceStatus status) {
                handleFaceStatus();
            }
        });
    }

    /**
     * Prefers the live-check photo. When one exists, the find-face photo is deleted and only the
     * live-check path is returned; with no saved photo at all the result is null.
     */
    public String getBestPicPath() {
        if (liveCheckPicPath == null) {
            WLogger.d(TAG, "return findFace最佳照片");
            return findFacePicPath;
        }
        WLogger.d(TAG, "return liveCheck最佳照片");
        //删除findpic
        if (!TextUtils.isEmpty(findFacePicPath)) {
            File findPicFile = new File(findFacePicPath);
            if (findPicFile.exists()) {
                if (!findPicFile.delete()) {
                    WLogger.i("findFacePic file detele failed!");
                }
            }
        }
        return liveCheckPicPath;
    }

    /**
     * Frees the sound pool; no sound can play after this.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
        }
    }

}
