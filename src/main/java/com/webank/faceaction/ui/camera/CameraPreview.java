/*
 * Drives the device camera for a face-verification flow: it opens a camera (front-facing
 * preferred), sizes its preview and recording profile, streams preview frames into a FaceDetector,
 * records an MP4 clip with MediaRecorder, and produces one blurred still at the upload step.
 * Control enters through the SurfaceHolder callbacks registered by setSurfaceHolder:
 * surfaceCreated opens the camera, surfaceChanged starts the preview, and surfaceDestroyed closes
 * it. In threaded mode every camera call is posted to one background looper, so openCamera,
 * startPreview, recording and closeCamera run on that thread in posting order. Outcomes and errors
 * reach the Listener through one shared, reused Result object.
 */
package com.webank.faceaction.ui.camera;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.TextView;

import com.webank.faceaction.tools.BitmapBlur;
import com.webank.faceaction.tools.CameraOrientation;
import com.webank.faceaction.tools.Callback;
import com.webank.faceaction.tools.Utils2;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;
import com.webank.faceaction.ui.FaceVerifyStatus;
import com.webank.faceaction.ui.component.PreviewFrameLayout;
import com.webank.normal.tools.WLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class CameraPreview implements Camera.PreviewCallback, SurfaceHolder.Callback {

    /**
     * Mutable outcome holder. One instance is created per CameraPreview and handed to every
     * onResult call, so a listener that keeps it sees later codes overwrite earlier ones. Code 0
     * with "success" marks a started preview, and negative codes mark failures.
     */
    public class Result {
        private int code = 0;
        private String message = null;

        public Result() {
        }

        /**
         * Returns to the initial state (code 0, null message); surfaceCreated calls this before
         * each new camera session.
         */
        public void reset() {
            code = 0;
            message = null;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Receives camera events. In threaded mode calls can arrive on the background camera thread,
     * since openCamera, startPreview and the recording paths run there.
     */
    public interface Listener {
        /**
         * Fires at the end of a successful openCamera, after parameters are applied and before any
         * preview starts.
         */
        public void onCameraReady();

        /**
         * Receives at most one blurred frame per instance, produced by showLastPicture during the
         * UPLOAD step.
         */
        public void onBlurredPicture(Bitmap blurImg);

        /**
         * Called with code 0 once preview starts, and from every reportError call.
         */
        public void onResult(final Result result);
    }

    private Context context;
    private Listener callback;
    private Result result;
    private Camera camera;
    /**
     * Index used for Camera.open, CameraInfo and CamcorderProfile lookups; it stays 0 when the
     * device has a single camera.
     */
    private int cameraId;
    /**
     * Chosen in configureProfile, which may also adjust its frame size; prepareRecorder later
     * overwrites its bit rate, audio rate, codec and format.
     */
    private CamcorderProfile profile;
    private MediaRecorder recorder;
    private SurfaceHolder surfaceHolder;
    /**
     * Must be assigned before startPreview runs, because startPreview hands it to the detector
     * together with hintView right after the preview starts.
     */
    public PreviewFrameLayout previewLayout;
    public TextView hintView;   // TextView显示当前动作的hint

    /**
     * Nothing in this class clears it once it is set, so at most one blurred picture is produced
     * per instance.
     */
    private boolean blurDone;   // 判断是否已经完成bitmap高斯模糊图片的生成

    private int targetFacing;
    private int previewWidth;
    private int previewHeight;

    // NOTE: device-dependant parameter
    // this value varies from device
    private int displayOrientation;
    private boolean cameraOpened = false;
    /**
     * recording guards doStartRecord and doStopRecord against a double start or stop. previewing
     * stops startPreview from starting twice and tells closeCamera whether the preview needs
     * stopping.
     */
    private boolean recording = false;
    private boolean previewing = false;
    private boolean pending = false;
    /**
     * Reassigned each time prepareRecorder runs; it is null if the media directory could not be
     * created.
     */
    private String videoPath;

    /**
     * Fixed at construction. When true, camera operations are posted to backgroundHandler, and a
     * missing handler is reported as code -30.
     */
    private boolean threaded;
    private boolean faceCheckEnabled;
    /**
     * Gate for onPreviewFrame: every frame is dropped until startFaceCheck sets this.
     */
    private boolean faceCheckRunning = false;

    /**
     * Created once in the constructor. startPreview initialises it, onPreviewFrame feeds it, and
     * closeCamera releases it when the preview stops.
     */
    private FaceDetector frameProcessor;
    private HandlerThread cameraThread;
    /**
     * startFaceCheck and stopFaceCheck test whether this is null so they neither start nor stop
     * twice.
     */
    private HandlerThread faceCheckThread;
    /**
     * Posts work to cameraThread's looper. It is non-null only between startCameraThread and a
     * completed stopCameraThread.
     */
    private Handler backgroundHandler;
    /**
     * Set through setMode and read only in doStopRecord, which dereferences it.
     */
    private FaceVerifyStatus.Mode mode;
    private FaceVerifyStatus verifyStatus;

    /**
     * These flags are static, so all instances share them and the last start or stop from any
     * instance decides the value; recordIdle is exposed through isRecordIdle.
     */
    private static boolean cameraThreadIdle = true;
    private static boolean recordIdle = true;
    private static boolean faceCheckIdle = true;

    /**
     * Builds the detector right away and gives it the same verifyStatus, so both read one current
     * step. No camera or thread is touched until the surface callbacks fire.
     */
    public CameraPreview(Context ctx, Listener callback, boolean useThread,
                         boolean enableFaceCheck, FaceVerifyStatus faceVerifyStatus,
                         Callback restartPreview) {
        this.context = ctx;
        cameraOpened = false;
        recording = false;
        previewing = false;

        this.callback = callback;
        result = new Result();
        targetFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;

        threaded = useThread;
        cameraThread = null;

        faceCheckEnabled = enableFaceCheck;
        faceCheckThread = null;
        frameProcessor = new FaceDetector(ctx, restartPreview);
        verifyStatus = faceVerifyStatus;
        frameProcessor.setStatus(verifyStatus);
    }

    /**
     * Picks a preview rate near wantedFps in the API's fps*1000 units and writes it into
     * parameters without applying it; the caller must still call setParameters. It first looks for
     * a fixed range whose min and max both equal wantedFps. Failing that, it clamps the request
     * into the current range and then checks it against the legacy frame-rate list. Example with
     * 30000 wanted: ranges [15000,15000] and [30000,30000] select the second and return 30000.
     */
    public static int chooseFps(Camera.Parameters parameters, int wantedFps) {
        int[] fpsRange = new int[2];
        boolean done = false;

        for (int[] entry : parameters.getSupportedPreviewFpsRange()) {
            WLogger.i("we-camera", "entry: " + entry[0] + " - " + entry[1]);
            // Only a fixed range that matches exactly is accepted, and the first such entry in
            // supported order wins.
            if (entry[0] != entry[1] || entry[0] != wantedFps) {
                continue;
            }

            fpsRange[0] = entry[0];
            fpsRange[1] = entry[1];
            parameters.setPreviewFpsRange(entry[0], entry[1]);
            WLogger.i("we-camera", "use preview fps range: " + entry[0] + " " + entry[1]);
            done = true;
            break;
        }

        if (done) {
            return fpsRange[0];
        }

        // Falls back to the range the driver currently holds. A fixed range replaces the request
        // with its rate; a variable one clamps the request into [min, max], e.g. [7500,24000]
        // turns 30000 into 24000.
        parameters.getPreviewFpsRange(fpsRange);
        if (fpsRange[0] == fpsRange[1]) {
            wantedFps = fpsRange[0];
        } else {
            if (wantedFps > fpsRange[1]) {
                wantedFps = fpsRange[1];
            }

            if (wantedFps < fpsRange[0]) {
                wantedFps = fpsRange[0];
            }
        }

        // Legacy comma-separated list of whole frame rates; the code below multiplies each entry
        // by 1000 to compare it with wantedFps.
        String strRates = parameters.get("preview-frame-rate-values");

        // An absent list, or one that mentions the rate, is accepted as is, and the whole-fps
        // value (30000 / 1000 = 30) goes to setPreviewFrameRate.
        if (TextUtils.isEmpty(strRates) || strRates.contains("" + wantedFps / 1000)) {
            parameters.setPreviewFrameRate(wantedFps / 1000);
            return wantedFps;
        }

        // Otherwise the first listed rate above the request is taken. For example, list "15,24"
        // with 20000 wanted skips 15000 and picks 24000. A non-numeric entry makes parseInt throw
        // NumberFormatException.
        String[] rates = strRates.split(",");
        done = false;
        for (String rate : rates) {
            int current = Integer.parseInt(rate) * 1000;
            if (wantedFps < current) {
                wantedFps = current;
                done = true;
                break;
            }
        }

        // If no listed rate exceeds the request, it is capped at the last entry. For example, list
        // "15,24" with 30000 wanted gives 24000.
        if (!done) {
            if (rates.length > 0) {
                int current = Integer.parseInt(rates[rates.length - 1]) * 1000;

                if (wantedFps > current) {
                    wantedFps = current;
                }
            }
        }

        parameters.setPreviewFrameRate(wantedFps / 1000);
        return wantedFps;
    }

    /**
     * Converts an NV21 preview frame to a Bitmap by compressing it to JPEG at quality 90 and
     * decoding the result. The image is described as previewHeight wide and previewWidth high,
     * which is the layout of a frame whose sides were swapped by a 90-degree rotation.
     */
    private Bitmap yuvToBitmap(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.reset();

        YuvImage yuv = new YuvImage(data, ImageFormat.NV21, getPreviewHeight(), getPreviewWidth(),
                    null);
        // The crop rectangle covers the whole frame, so nothing is trimmed.
        Rect rect = new Rect(0, 0, getPreviewHeight(), getPreviewWidth());
        yuv.compressToJpeg(rect, 90, out);
        Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());

        try {
            // Closing a ByteArrayOutputStream has no effect, so this step only drops the buffered
            // JPEG bytes through reset.
            out.reset();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Returns the supported size whose aspect ratio matches the target within 0.001 and whose
     * height is closest to the target's shorter side. It returns null only for a null or empty
     * list. Sizes are compared as width/height against longer/shorter, i.e. as landscape. Example:
     * for target 720x480 (ratio 1.5, shorter side 480), 640x480 is skipped (1.333), 720x480 has
     * diff 0 and 1080x720 has diff 240, so 720x480 wins.
     */
    private Camera.Size chooseSize(List<Camera.Size> supportedSizes, int destWidth, int destHeight) {
        if (supportedSizes == null) {
            return null;
        }

        final double TOLERANCE = 0.001;

        // found the optimal size for preview
        int longerSide = Math.max(destWidth, destHeight);
        int shorterSide = Math.min(destWidth, destHeight);
        double targetRatio = (double) longerSide / shorterSide;
        Camera.Size optimalSize = null;
        double minDiffs = Double.MAX_VALUE;
        WLogger.d("we-camera", "sizes size=" + supportedSizes.size());
        for (Camera.Size size : supportedSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > TOLERANCE) {
                continue;
            }

            // The strict less-than keeps the earlier entry when two heights are equally far from
            // the target.
            if (Math.abs(size.height - shorterSide) < minDiffs) {
                optimalSize = size;
                minDiffs = Math.abs(size.height - shorterSide);
            }
        }

        // When no size has the target ratio, only height distance counts. For example, a shorter
        // side of 480 with 1280x720 (diff 240) and 640x360 (diff 120) picks 640x360.
        if (optimalSize == null) {
            WLogger.i("we-camera", "No preview size match the aspect ratio");

            minDiffs = Double.MAX_VALUE;

            for (Camera.Size size : supportedSizes) {
                if (Math.abs(size.height - shorterSide) < minDiffs) {
                    optimalSize = size;
                    minDiffs = Math.abs(size.height - shorterSide);
                }
            }
        }

        return optimalSize;
    }

    /**
     * Builds <app files dir>/openaccount/VID_<current millis>.mp4, creating the directory if
     * needed, and returns null if the directory cannot be created. The file itself is not created
     * here, and two calls in the same millisecond produce the same path.
     */
    public static String createVideoPath(Context ctx) {
        File mediaDir = new File(ctx.getFilesDir().getPath() + File.separator + "openaccount");

        if (!mediaDir.exists()) {
            if (!mediaDir.mkdirs()) {
                WLogger.i("we-camera", "failed to createAdapter media dir!");
                return null;
            }
        }

        String timestamp = System.currentTimeMillis() + "";

        String fileName = "VID_" + timestamp + ".mp4";

        String videoPath = mediaDir.getPath() + File.separator + fileName;

        WLogger.d("we-camera", "test video path=" + videoPath);
        return videoPath;
    }

    /**
     * Fills previewWidth and previewHeight and settles the profile's video frame size; the caller
     * applies the preview size afterwards. The profile is the first of 480p, 720p or QUALITY_HIGH
     * that exists for cameraId. Devices that report no separate video sizes record at the chosen
     * preview size. Otherwise preview candidates are capped at the pixel count of the preferred
     * preview-for-video size. 640x480 is the default whenever nothing matches.
     */
    private void configureProfile(Camera.Parameters parameters) {
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
            profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
            WLogger.d("TAG", "480P mCamcorderProfile:" + profile.videoFrameWidth + "x" + profile
                    .videoFrameHeight);
        } else if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P)) {
            profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
            WLogger.d("TAG", "720P mCamcorderProfile:" + profile.videoFrameWidth + "x" + profile
                    .videoFrameHeight);
        } else {
            profile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
            WLogger.d("TAG",
                    "High mCamcorderProfile:" + profile.videoFrameWidth + "x" + profile
                            .videoFrameHeight);
        }

        // These two loops only log the reported sizes and change nothing.
        if (parameters.getSupportedVideoSizes() != null) {
            for (Camera.Size camerasize : parameters.getSupportedVideoSizes()) {
                WLogger.i("we-camera", "video size : " + camerasize.width + " " + camerasize
                        .height);
            }
        }

        if (parameters.getSupportedPreviewSizes() != null) {
            for (Camera.Size camerasize : parameters.getSupportedPreviewSizes()) {
                WLogger.i("we-camera", "preview size : " + camerasize.width + " " + camerasize
                        .height);
            }
        }

        if (profile != null) {
            Camera.Size optimalSize = null;
            List<Camera.Size> supportedSizes;
            supportedSizes = parameters.getSupportedPreviewSizes();

            if (parameters.getSupportedVideoSizes() == null) {
                previewWidth = profile.videoFrameWidth;
                previewHeight = profile.videoFrameHeight;
                WLogger.i("we-camera", "preview size from profile is : " + previewWidth + " " +
                        "" + previewHeight);

                // found the optimal size for preview
                optimalSize = chooseSize(supportedSizes, profile.videoFrameWidth, profile
                        .videoFrameHeight);
                if (optimalSize != null) {
                    previewWidth = optimalSize.width;
                    previewHeight = optimalSize.height;
                } else {
                    WLogger.i("we-camera", "do not find proper preview size, use default");
                    previewWidth = 640;
                    previewHeight = 480;
                }

                // Keeps recording and preview at one size. For example, a 720x480 profile with
                // 720x480 in the list records at 720x480, while the 640x480 fallback records at
                // 640x480.
                profile.videoFrameWidth = previewWidth;
                profile.videoFrameHeight = previewHeight;
            } else {
                // The preferred size sets a pixel budget. For example, a preferred 1280x720 gives
                // 921600, so 1920x1080 (2073600) is removed while 1280x720 and smaller sizes stay.
                Camera.Size preferred = parameters.getPreferredPreviewSizeForVideo();
                int pixelRate = preferred.width * preferred.height;
                WLogger.d("we-camera", "preferred.width=" + preferred.width + ";preferred.height=" +
                        "" + preferred.height + "; product=" + pixelRate);

                if (supportedSizes != null) {
                    WLogger.d("we-camera", "before sizes size=" + supportedSizes.size());
                    // Iterator.remove allows entries to be dropped while the list is walked; it
                    // edits the list object returned by getSupportedPreviewSizes.
                    Iterator<Camera.Size> itera = supportedSizes.iterator();

                    while (itera.hasNext()) {
                        Camera.Size size = itera.next();
                        WLogger.i("we-camera", "size: " + size.width + "<>" + size.height);
                        boolean remove = size.width * size.height > pixelRate;
                        if (remove) {
                            itera.remove();
                            WLogger.d("we-camera", "> true,removed");
                            continue;
                        }
                    }
                }
                WLogger.d("we-camera", "after sizes size=" + supportedSizes.size());
                // found the optimal size for preview
                optimalSize = chooseSize(supportedSizes, profile.videoFrameWidth, profile
                        .videoFrameHeight);
                if (optimalSize != null) {
                    previewWidth = optimalSize.width;
                    previewHeight = optimalSize.height;
                } else {
                    WLogger.i("we-camera", "do not find proper preview size, use default");
                    previewWidth = 640;
                    previewHeight = 480;
                }

                WLogger.d("we-camera", "build.model=" + Build.MODEL);
                // For two listed device models, the computed preview size is replaced outright.
                if (Build.MODEL.equals("GT-I9508")) {
                    WLogger.d("we-camera", "GT-I9508 need to reform preview size");
                    // use 720P
                    previewWidth = 1280;
                    previewHeight = 720;
                } else if (Build.MODEL.equals("Coolpad 5263S")) {
                    WLogger.d("we-camera", "Coolpad 5263S need to reform preview size");
                    // use 640*480
                    previewWidth = 640;
                    previewHeight = 480;
                }
            }
            WLogger.i("we-camera", "select preview size is : " + previewWidth + " " +
                    previewHeight);

            // A profile frame size absent from the supported video sizes is replaced with 640x480,
            // which is not checked against the list again.
            List<Camera.Size> arrayVideoSizes = parameters.getSupportedVideoSizes();
            if (arrayVideoSizes != null) {
                boolean videoResultSet = false;
                for (int i = 0; i < arrayVideoSizes.size(); i++) {
                    Camera.Size videosize = arrayVideoSizes.get(i);
                    if (videosize.width == profile.videoFrameWidth && videosize.height == profile
                            .videoFrameHeight) {
                        videoResultSet = true;
                    }
                }
                // no supported video size matches the profile, fall back to 640x480
                if (!videoResultSet) {
                    profile.videoFrameWidth = 640;
                    profile.videoFrameHeight = 480;
                }
            }

            WLogger.d("we-camera", "select video size mCamcorderProfile:" + profile
                    .videoFrameWidth + "x" + profile.videoFrameHeight);
        } else {
            // Without a profile the preview falls back to 640x480, or 1280x720 for one listed
            // model, and prepareRecorder will refuse to record.
            WLogger.e("we-camera", "CamcorderProfile is null!");

            WLogger.i("we-camera", "do not find proper preview size, use default");

            previewWidth = 640;
            previewHeight = 480;
            if (Build.MODEL.equals("GT-I9508")) {
                WLogger.d("we-camera", "GT-I9508 need to reform preview size");
                // use 720P
                previewWidth = 1280;
                previewHeight = 720;
            }
        }
    }

    /**
     * Reads the flag shared by all instances. In threaded mode it changes when the posted start or
     * stop task runs, not when startRecording or stopRecording is called.
     */
    public static boolean isRecordIdle() {
        return recordIdle;
    }

    /**
     * Does nothing unless a camera is open and not previewing, so repeated surfaceChanged calls
     * don't restart the preview. The frame callback and detector are set up before startPreview so
     * the first delivered frame meets a ready detector, and success is then reported with code 0.
     * An IO or runtime failure is reported as -2.
     */
    private void startPreview(SurfaceHolder holder) {
        // preview
        try {
            if (camera != null && !previewing) {
                camera.setPreviewDisplay(holder);
                camera.setPreviewCallback(this);

                startFrameProcessor();

                camera.startPreview();
                previewing = true;
                WLogger.i("we-camera", "start preview, is previewing");
                frameProcessor.setViews(previewLayout, hintView);
                result.setCode(0);
                result.setMessage("success");
                callback.onResult(result);
            }
        } catch (IOException e) {
            e.printStackTrace();
            reportError(-2, "IOException in camera preview: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reportError(-2, "RunException in camera preview: " + e.getMessage());
        }
    }

    /**
     * Turns the final preview frame into an upright, blurred bitmap for onBlurredPicture. The
     * orientation value from CameraOrientation picks the transform: 6 rotates the NV21 data
     * clockwise, 5 rotates clockwise and mirrors, 7 rotates counterclockwise and mirrors, and 1
     * uses the frame unchanged. Any other value returns silently. The closing error log is reached
     * only when conversion yields null, and a null blur result is logged instead of delivered.
     */
    private void showLastPicture(final byte[] data) {
        WLogger.d("we-camera", "showLastPic");
        Bitmap bitmap;
        switch (CameraOrientation.getInstance().getExifOrientation()) {
            case 6: // ROTATE_CLOCKWISE_90
                WLogger.d("we-camera", "showLastPic ROTATE_CLOCKWISE_90");
                bitmap = yuvToBitmap(
                        Utils2.rotateNv21Clockwise(data, previewWidth, previewHeight));

                if (bitmap != null) {
                    bitmap = BitmapBlur.blur(context, bitmap);
                    if (bitmap != null) {
                        callback.onBlurredPicture(bitmap);
                    } else {
                        WLogger.e("we-camera", "showLastPic blur is null");
                    }
                    return;
                }
                break;
            case 7: // ROTATE_CLOCKWISE_270_MIRROR
                WLogger.d("we-camera", "showLastPic ROTATE_CLOCKWISE_270_MIRROR");
                bitmap = yuvToBitmap(
                        Utils2.rotateNv21Counterclockwise(data, previewWidth, previewHeight));
                if (bitmap != null) {
                    Matrix m = new Matrix();
                    // postScale(-1, 1) flips the image left to right, and createBitmap with
                    // filtering draws the flipped copy into a new bitmap before blurring.
                    m.postScale(-1, 1);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                            .getHeight(), m, true);
                    bitmap = BitmapBlur.blur(context, bitmap);
                    if (bitmap != null) {
                        callback.onBlurredPicture(bitmap);
                    } else {
                        WLogger.e("we-camera", "showLastPic blur is null");
                    }
                    return;
                }
                break;
            case 5: // ROTATE_CLOCKWISE_90_MIRROR
                WLogger.d("we-camera", "showLastPic ROTATE_CLOCKWISE_90_MIRROR");

                bitmap = yuvToBitmap(
                        Utils2.rotateNv21Clockwise(data, previewWidth, previewHeight));

                if (bitmap != null) {
                    Matrix m = new Matrix();
                    m.postScale(-1, 1);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                            .getHeight(), m, true);
                    bitmap = BitmapBlur.blur(context, bitmap);
                    if (bitmap != null) {
                        callback.onBlurredPicture(bitmap);
                    } else {
                        WLogger.e("we-camera", "showLastPic blur is null");
                    }
                    return;
                }
                break;
            case 1: // ROTATE_CLOCKWISE_0
                WLogger.d("we-camera", "showLastPic ROTATE_CLOCKWISE_0");
                bitmap = yuvToBitmap(data);
                if (bitmap != null) {
                    bitmap = BitmapBlur.blur(context, bitmap);
                    if (bitmap != null) {
                        callback.onBlurredPicture(bitmap);
                    } else {
                        WLogger.e("we-camera", "showLastPic blur is null");
                    }
                    return;
                }
                break;
            default:
                return;
        }
        WLogger.e("we-camera", "onPreviewFrame bitmap is null");
    }

    /**
     * Opens and configures the camera, then calls onCameraReady; it returns true only on that
     * path. Configuration runs in a fixed order: focus mode, display orientation, preview size
     * through configureProfile, then frame rate. Failure to open the camera or read its parameters
     * is reported as -1, and setParameters failures are only logged, so configuration continues
     * with whatever the driver kept.
     */
    private boolean openCamera() {
        WLogger.i("we-camera", "start open camera");
        Exception error = null;
        cameraOpened = false;
        CameraInfo cameraInfo = new CameraInfo();

        try {
            int numCameras = Camera.getNumberOfCameras();

            if (numCameras < 1) {
                reportError(-1, "no camera device found");
                return false;
            }

            // With several cameras, the first one whose facing equals targetFacing is opened; if
            // none matches, camera stays null and the else branch below reports -1. A lone camera
            // is opened at index 0 whatever its facing.
            if (1 != numCameras) {
                for (int i = 0; i < numCameras; ++i) {
                    Camera.getCameraInfo(i, cameraInfo);

                    if (cameraInfo.facing == targetFacing) {
                        cameraId = i;
                        camera = Camera.open(cameraId);
                        break;
                    }
                }
            } else {
                camera = Camera.open(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = e;
        }

        if (error != null) {
            reportError(-1, "Open Camera error: " + error.toString());
            return false;
        }

        if (camera != null) {
            WLogger.i("we-camera", "camera id: " + cameraId);
            Camera.Parameters parameters = null;
            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.i("we-camera", "Camera.getParameters failed!!: " + e
                        .getLocalizedMessage());
                camera.release();

                camera = null;
                reportError(-1, "cant get camera parameters!");
                return false;
            }
            // True only when fixed focus is the sole supported mode; it later keeps the driver's
            // own frame-rate range instead of forcing 30 fps.
            boolean fixedfocus = false;
            List<String> focusModes = parameters.getSupportedFocusModes();
            for (int i = 0; i < focusModes.size(); i++) {
                WLogger.i("we-camera", "suporrtedFocusModes " + i + " :" + focusModes.get(i));
            }
            if (focusModes != null && focusModes.size() == 1 && focusModes.indexOf
                    (Camera.Parameters.FOCUS_MODE_FIXED) >= 0) {
                WLogger.i("we-camera", "focus mode has only one mode : fixed");
                fixedfocus = true;
            }
            // When the package check succeeds, auto focus is forced. Otherwise continuous-video
            // focus is preferred, then auto, and the existing mode is kept if neither is
            // supported.
            if (isGioneeDevice()) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                WLogger.i("we-camera", "Gionee Phone set camera focus mode auto");
            } else {
                if (focusModes != null && focusModes.indexOf(Camera.Parameters
                        .FOCUS_MODE_CONTINUOUS_VIDEO) >= 0) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    WLogger.i("we-camera", "set camera focus mode continuous video");
                } else if (focusModes != null && focusModes.indexOf(Camera.Parameters
                        .FOCUS_MODE_AUTO) >= 0) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    WLogger.i("we-camera", "set camera focus mode auto");
                }
                WLogger.i("we-camera", "NOT set camera focus mode");
            }

            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.i("we-camera", "Camera.setParameters.setPreviewSize failed!!: " + e
                        .getLocalizedMessage());
            }

            // Re-reading after each setParameters lets later steps start from values the driver
            // accepted; if the read fails, the previous object is kept.
            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.i("we-camera", "mCamera.getParameters failed!" + e.getLocalizedMessage());
            }

            Camera.getCameraInfo(cameraId, cameraInfo);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            // The display rotation in degrees is combined with the sensor's mounting angle below.
            int rotation = wm.getDefaultDisplay().getRotation();
            int degree = 0;

            switch (rotation) {
                case Surface.ROTATION_0:
                    degree = 0;
                    break;
                case Surface.ROTATION_90:
                    degree = 90;
                    break;
                case Surface.ROTATION_180:
                    degree = 180;
                    break;
                case Surface.ROTATION_270:
                    degree = 270;
                    break;
                default:
                    break;
            }

            int videoOrientation = 0;

            // Front camera example: sensor 270 at rotation 0 gives displayOrientation 270 and
            // videoOrientation (360-270)%360 = 90. Back camera example: sensor 90 at rotation 90
            // gives (90-90+360)%360 = 0 for both. videoOrientation goes to setDisplayOrientation,
            // and displayOrientation later becomes the recorder's orientation hint.
            if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
                displayOrientation = (cameraInfo.orientation + degree) % 360;
                videoOrientation = (360 - displayOrientation) % 360;
            } else {
                displayOrientation = (cameraInfo.orientation - degree + 360) % 360;
                videoOrientation = displayOrientation;
            }
            WLogger.i("we-camera", "debug camera orientation is " + cameraInfo.orientation + " ui" +
                    " degrees is " + degree);

            // When the package check succeeds and the model matches, the front-camera formula is
            // applied whatever the facing.
            if (isGioneeDevice() && Build.MODEL.equals("M5")) {
                displayOrientation = (cameraInfo.orientation + degree) % 360;
                videoOrientation = (360 - displayOrientation) % 360;
            }

            try {
                camera.setDisplayOrientation(videoOrientation);
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.e("we-camera", "mCamera.setDisplayOrientation failed:" + e.getMessage());
            }

            WLogger.i("we-camera", "videoOrietation is" + videoOrientation);
            WLogger.i("we-camera", "hintOrietation is" + displayOrientation);

            // The singleton records the facing and sensor rotation here. showLastPicture later
            // reads the orientation derived from them, so this must happen before frames are
            // processed.
            CameraOrientation.getInstance().setDeviceType(1);
            CameraOrientation.getInstance().setFrontCamera(cameraInfo.facing);
            CameraOrientation.getInstance().setRotation(cameraInfo.orientation);

            WLogger.d("we-camera", "cameraOpened ,tag=" + CameraOrientation.getInstance()
                    .getExifOrientation());

            // configureProfile sets previewWidth and previewHeight. The detector gets the same
            // size, so it reads frame buffers with the dimensions the camera will deliver.
            configureProfile(parameters);

            parameters.setPreviewSize(previewWidth, previewHeight);
            frameProcessor.setPreviewSize(previewWidth, previewHeight);

            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.i("we-camera", "Camera.setParameters.setPreviewSize failed!!: " + e
                        .getLocalizedMessage());
            }

            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.i("we-camera", "mCamera.getParameters failed!" + e.getLocalizedMessage());
            }

            // fixed-focus cameras and the models below keep a variable fps range instead of a fixed 30 fps
            if (!fixedfocus && !Build.MODEL.equals("SM-G9008V") && !Build.MODEL.equals
                    ("SM-N9106W") && !Build.MODEL.equals("vivo Y67A") && !Build.MODEL.equals
                    ("M2017") && !Build.MODEL.equals("SM-G9006V") && !Build.MODEL.equals
                    ("SM-G9006W") && !Build.MODEL.equals("SM-G9009W") && !Build.MODEL.equals
                    ("SM-G9008W") && !Build.MODEL.equals("HTC D10w") && !Build.MODEL.equals
                    ("LG-K430")) {
                // chooseFps only edits parameters, and the setParameters call after this branch
                // applies the result; 30 * 1000 means 30 fps in the API's thousandths.
                int currentfps = chooseFps(parameters, 30 * 1000);
                WLogger.i("we-camera", "choose camera fps is : " + currentfps);
            } else {
                WLogger.d("we-camera", "The Phone Model is " + Build.MODEL);
                for (int[] entry : parameters.getSupportedPreviewFpsRange()) {
                    WLogger.i("we-camera", "entry: " + entry[0] + " - " + entry[1]);
                }
                int[] fpsRange = new int[2];

                parameters.getPreviewFpsRange(fpsRange);
                WLogger.d("we-camera", "parameters getPreviewFpsRange=" + fpsRange[0] + "-" +
                        fpsRange[1]);
                // A fixed current range is swapped for the first variable range the driver lists,
                // and a variable current range is left as it is.
                if (fpsRange[0] == fpsRange[1]) {
                    for (int[] entry : parameters.getSupportedPreviewFpsRange()) {
                        if (entry[0] == entry[1]) {
                            continue;
                        }
                        fpsRange[0] = entry[0];
                        fpsRange[1] = entry[1];
                        parameters.setPreviewFpsRange(entry[0], entry[1]);
                        WLogger.d("we-camera", "new choose range is " + fpsRange[0] + "-" +
                                fpsRange[1]);
                        break;
                    }
                }
            }

            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.i("we-camera", "Camera.setParameters.preview fps failed!!: " + e
                        .getLocalizedMessage());
            }

            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.i("we-camera", "mCamera.getParameters failed!" + e.getLocalizedMessage());
            }

            // These values are read back only to log the applied rate and size.
            int[] appliedFpsRange = new int[2];
            parameters.getPreviewFpsRange(appliedFpsRange);
            int afterSetParam = parameters.getPreviewFrameRate();
            WLogger.d("we-camera", "after set parameters getPreviewFpsRange=" + appliedFpsRange[0] + "-" +
                    appliedFpsRange[1] + " ;after set parameter fps=" + afterSetParam);

            final Camera.Size size = parameters.getPreviewSize();
            WLogger.i("we-camera", "camera preview size is " + size.width + " " + size.height);


            // The flag is set before onCameraReady, so the listener already sees the camera as
            // opened.
            cameraOpened = true;
            callback.onCameraReady();
        } else {
            reportError(-1, "do not find front camera");
            return false;
        }

        return cameraOpened;
    }

    /**
     * Tears down in dependency order. An active recording is stopped first because the recorder
     * holds the camera. Then the preview stops and the frame callback is cleared, so no frame
     * reaches the detector after it is released. Finally the camera is released, and the finally
     * clause leaves camera null even if release throws.
     */
    private void closeCamera() {
        WLogger.i("we-camera", "closeCamera start");
        if (camera != null) {
            if (recording) {
                doStopRecord();
            }
            try {
                if (previewing) {
                    previewing = false;
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    frameProcessor.release();
                    WLogger.i("we-camera", "stop preview, not previewing");
                }
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.i("we-camera", "Error setting camera preview: " + e.toString());
            }

            try {
                camera.release();
                camera = null;
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.i("we-camera", "Error setting camera preview: " + e.toString());
            } finally {
                camera = null;
            }
        }
        WLogger.i("we-camera", "closeCamera end");
    }

    /**
     * Takes the camera back after MediaRecorder has used it, then restarts the preview with the
     * stored surfaceHolder and this frame callback so frames reach onPreviewFrame again. Any
     * failure is reported as -60, and the previewing flag is left unchanged.
     */
    private void reconnectCamera() {
        if (camera != null) {
            try {
                camera.reconnect();
                camera.stopPreview();
                camera.setPreviewDisplay(surfaceHolder);
                camera.setPreviewCallback(this);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.d("we-camera", "reconnect camera failed:" + e.toString());
                reportError(-60, "reconnect camera failed:" + e.toString());
            }
        }
    }

    /**
     * Returns true only with a prepared recorder, and needs an active preview and a profile.
     * camera.unlock must come before setCamera so MediaRecorder can take the camera, and the
     * sources must be set before setProfile, which writes format, encoders and frame size. On any
     * exception the recorder is reset and released and camera.lock takes the camera back. The
     * error is then reported as -20 when video checking is on; otherwise the camera is
     * reconnected.
     */
    private boolean prepareRecorder() {
        if (!previewing) {
            return false;
        }

        if (profile == null) {
            return false;
        }

        // Increase bit rate
        profile.videoBitRate = 800 * 1024;
        profile.audioSampleRate = 16000;

        WLogger.i("we-camera", "recorder video size: " + profile.videoFrameWidth + " x " + profile
                .videoFrameHeight);

        try {
            recorder = new MediaRecorder();

            camera.unlock();
            recorder.setCamera(camera);

            recorder.setOrientationHint(displayOrientation); // front camera
            recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            profile.videoCodec = MediaRecorder.VideoEncoder.H264;
            profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;

            recorder.setProfile(profile);

            videoPath = createVideoPath(context);

            // A missing path stops preparation with code -10 only when video checking is on.
            if (videoPath == null) {
                WLogger.d("we-camera", "get video file path failed");
                if (WbCloudFaceVerifySdk.getInstance().isCheckVideo()) {
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                    camera.lock();
                    reportError(-10, "get video file path failed");
                    return false;
                }
            }
            WLogger.i("we-camera", "Video Path: " + videoPath);

            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(surfaceHolder.getSurface());
            recorder.prepare();

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            WLogger.i("we-camera", "Exception preparing MediaRecorder: " + ex.getMessage());

            if (recorder != null) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }

            camera.lock();

            if (WbCloudFaceVerifySdk.getInstance().isCheckVideo()) {
                reportError(-20, "Exception preparing MediaRecorder: " + ex.getMessage());
            } else {
                WLogger.d("we-camera", "ignore Exception preparing MediaRecorder,reconnect camera");
                reconnectCamera();
            }
            return false;
        }
    }

    /**
     * Overwrites the shared Result, logs the message and notifies the listener if there is one. It
     * neither throws nor stops the caller, so each caller returns on its own.
     */
    public void reportError(int code, String message) {
        result.setCode(code);
        result.setMessage(message);
        WLogger.e("we-camera", message);

        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Must be called before the surface exists so that surfaceCreated reaches this object. The
     * holder is also reused by reconnectCamera and as the recorder's preview surface.
     */
    public void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        surfaceHolder.addCallback(this);
    }

    public void setMode(FaceVerifyStatus.Mode mode) {
        this.mode = mode;
    }

    /**
     * Turns on frame processing in onPreviewFrame. It does nothing when face checking was disabled
     * at construction or has already started.
     */
    public void startFaceCheck() {
        if (!faceCheckEnabled) {
            return;
        }

        if (faceCheckThread != null) {
            return;
        }

        WLogger.i("we-camera", "start faceCheck thread");
        faceCheckRunning = true;
        faceCheckIdle = false;
        faceCheckThread = new HandlerThread("facecheck");
        faceCheckThread.start();
    }

    /**
     * Waits 500 ms, ends the marker thread (quitSafely on API 18 and later), joins it and clears
     * faceCheckRunning so later frames are dropped. If join is interrupted the thread reference is
     * kept, but the running flags are still cleared.
     */
    public void stopFaceCheck() {
        if (!faceCheckEnabled) {
            return;
        }

        if (faceCheckThread == null) {
            return;
        }

        WLogger.i("we-camera", "stop faceCheck thread");

        try {
            Thread.sleep(500, 0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            faceCheckThread.quitSafely();
        } else {
            faceCheckThread.quit();
        }

        try {
            faceCheckThread.join();
            faceCheckThread = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        faceCheckRunning = false;
        faceCheckIdle = true;
        WLogger.i("we-camera", "stop faceCheck thread finish");
    }

    /**
     * Creates the single background looper for all posted camera work. A second call while it
     * exists does nothing, and nothing is created in unthreaded mode.
     */
    public void startCameraThread() {
        if (!threaded) {
            return;
        }

        if (cameraThread != null) {
            return;
        }

        WLogger.i("we-camera", "start camera thread");
        cameraThreadIdle = false;
        cameraThread = new HandlerThread("CameraBackground");
        cameraThread.start();
        backgroundHandler = new Handler(cameraThread.getLooper());
    }

    /**
     * Blocks the caller for at least 500 ms plus the join. quitSafely lets messages already
     * queued, such as the closeCamera posted by surfaceDestroyed, run before the looper ends,
     * whereas plain quit on older releases drops pending messages. The handler is cleared only
     * after a successful join.
     */
    public void stopCameraThread() {
        if (!threaded) {
            return;
        }

        if (cameraThread == null) {
            return;
        }

        WLogger.i("we-camera", "stop camera thread");

        try {
            Thread.sleep(500, 0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            cameraThread.quitSafely();
        } else {
            cameraThread.quit();
        }

        try {
            cameraThread.join();
            cameraThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        cameraThreadIdle = true;
        WLogger.i("we-camera", "stop camera thread finish");
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /**
     * In threaded mode the start is posted behind earlier work such as opening and previewing.
     * recordIdle becomes false after doStartRecord returns, even when the start failed.
     */
    public void startRecording() {
        WLogger.i("we-camera", "interface start media record : ");
        if (threaded) {
            if (backgroundHandler != null) {
                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doStartRecord();
                        recordIdle = false;
                    }
                });
            } else {
                reportError(-30, "back thread is not running");
            }
        } else {
            doStartRecord();
            recordIdle = false;
        }
    }

    /**
     * Mirrors startRecording; recordIdle becomes true once the stop has run, whether or not it
     * succeeded.
     */
    public void stopRecording() {
        WLogger.i("we-camera", "interface stop media record : ");
        if (threaded) {
            if (backgroundHandler != null) {
                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        doStopRecord();
                        recordIdle = true;
                    }
                });
            } else {
                reportError(-30, "back thread is not running");
            }
        } else {
            doStopRecord();
            recordIdle = true;
        }
    }

    /**
     * Starts recording only after prepareRecorder succeeds, and leaves an already-running
     * recording untouched. When not previewing, -2 is reported and prepareRecorder then returns
     * false, so nothing starts. A failed start is reported as -21 when video checking is on;
     * otherwise the camera is reconnected and the preview continues without video.
     */
    public void doStartRecord() {
        WLogger.i("we-camera", "startMediaRecord start");
        if (!previewing) {
            reportError(-2, "start record,but camera is not previewing");
        }

        if (recording) {
            WLogger.i("we-camera", "waring is already in recode state");
            return;
        }

        if (!prepareRecorder()) {
            WLogger.i("we-camera", "startMediaRecord end");
            return;
        }

        try {
            recorder.start();
            recording = true;
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            WLogger.d("we-camera", "start media record failed: " + ex.toString());
            recorder.reset();
            recorder.release();
            recorder = null;
            camera.lock();

            if (WbCloudFaceVerifySdk.getInstance().isCheckVideo()) {
                reportError(-21, "start media record failed: " + ex.toString());
            } else {
                WLogger.d("we-camera", "ignore start record failed,reconnect camera");
                reconnectCamera();
            }
        }

        WLogger.i("we-camera", "startMediaRecord end");
    }

    /**
     * Does nothing unless a recording is running. recording is cleared before stop, so a throwing
     * stop still leaves it false. MIDDLE mode releases the recorder and reconnects the camera to
     * restart the preview. The other modes release the recorder and lock the camera back without
     * restarting the preview.
     */
    public void doStopRecord() {
        WLogger.i("we-camera", "stop media record : " + recording);
        if (!recording) {
            return;
        }

        if (mode.equals(FaceVerifyStatus.Mode.MIDDLE)) {
            WLogger.i("we-camera", "Middle mode stops Record!");

            if (recorder != null) {
                try {
                    recording = false;
                    recorder.stop();
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    WLogger.i("we-camera", "stop media recode failed: " + e.toString());
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                    // A failed stop is reported only while video checking is on; either way
                    // control falls through to the reconnect below.
                    if (WbCloudFaceVerifySdk.getInstance().isCheckVideo()) {
                        reportError(-20, "stop media recode failed: " + e.toString());
                    }
                }
            }

            WLogger.i("we-camera", "midMode reconnect camera");
            reconnectCamera();
        } else {
            WLogger.i("we-camera", "Easy or Advanced mode stops Record!");
            if (recorder != null) {
                try {
                    recording = false;
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                    WLogger.i("we-camera", "stop media recode failed: " + e.toString());
                    reportError(-20, "stop media recode failed: " + e.toString());
                }
            }

            if (recorder != null) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }

            if (camera != null) {
                camera.lock();
            }
        }
    }

    /**
     * Path set by the latest prepareRecorder; null before any recording or when the directory
     * could not be made.
     */
    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Returns the detector's best-picture path.
     */
    public String getBestPicPath() {
        return frameProcessor.getBestPicPath();
    }

    /**
     * Returns true when the package manager resolves at least one activity for one fixed component
     * name; openCamera asks this twice.
     */
    public boolean isGioneeDevice() {
        boolean isGioneeDevice = false;
        Intent intent = new Intent();
        intent.setClassName("com.gionee.account", "com.gionee.account.activity.LoginActivity");
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
            isGioneeDevice = true;
        }
        return isGioneeDevice;
    }

    /**
     * startPreview calls this before the camera starts delivering frames.
     */
    public void startFrameProcessor() {
        frameProcessor.initDetection();
    }

    /**
     * Preview callbacks arrive on the looper of the thread that called Camera.open, which is the
     * camera thread in threaded mode. Frames during PREVIEW, FINDFACE and ACTIVEDETECT go to the
     * detector with the configured preview size. The first frame seen in UPLOAD becomes the
     * blurred picture, and frames in any other step are ignored.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!faceCheckRunning) {
            return;
        }

        if (verifyStatus.getCurrentStep() != null) {
            if (verifyStatus.getCurrentStep().equals(FaceVerifyStatus.FaceStep.PREVIEW)
                    || verifyStatus.getCurrentStep().equals(FaceVerifyStatus.FaceStep.FINDFACE)
                    || verifyStatus.getCurrentStep().equals(FaceVerifyStatus.FaceStep.ACTIVEDETECT)) {
                frameProcessor.onPreviewFrame(data, previewWidth, previewHeight);
            } else if (verifyStatus.getCurrentStep().equals(FaceVerifyStatus.FaceStep.UPLOAD)) {
                if (!blurDone) { // 如果状态改变只会执行一次
                    // Blurring runs only on API 17 and later; on older releases the frame is
                    // skipped, but blurDone is still set so the check isn't repeated for every
                    // frame.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        showLastPicture(data);
                    } else {
                        WLogger.e("we-camera", "android version is below 17! CANT BLUR!");
                    }
                    blurDone = true;
                }
            }
        } else {
            WLogger.e("we-camera", "faceVerifyStatus.getmCurrentStep()=null");
        }
    }

    /**
     * Tests the registered holder's surface, not the argument's. In threaded mode the preview and
     * face check are posted behind openCamera on the same looper, so they run once the camera is
     * open. Unthreaded mode starts only the preview and leaves startFaceCheck to the caller.
     */
    @Override
    public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
        WLogger.i("we-camera", "surfaceChanged");

        if (surfaceHolder.getSurface() == null) {
            return;
        }

        if (threaded) {
            if (backgroundHandler != null) {
                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        startPreview(holder);
                        startFaceCheck();
                    }
                });
            } else {
                reportError(-30, "back thread is not running");
            }
        } else {
            startPreview(holder);
        }
    }

    /**
     * Clears the last result, then opens the camera; in threaded mode this happens on the camera
     * thread, which is created first if needed.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        WLogger.i("we-camera", "surfaceCreated");

        result.reset();

        if (threaded) {
            startCameraThread();
            if (backgroundHandler != null) {
                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        openCamera();
                    }
                });
            } else {
                reportError(-30, "back thread is not running");
            }
        } else {
            openCamera();
        }
    }

    /**
     * Unregisters first so no further surface callbacks arrive. In threaded mode closeCamera is
     * queued, then face checking and the camera thread are stopped on this thread. quitSafely lets
     * the queued close run first, so the camera is normally released before this method returns.
     */
    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        WLogger.i("we-camera", "surfaceDestroyed");

        holder.removeCallback(this);

        if (threaded) {
            if (backgroundHandler != null) {
                backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        closeCamera();
                    }
                });

                // NOTE: manage thread here
                // clear them up !
                if (faceCheckRunning) {
                    stopFaceCheck();
                }

                stopCameraThread();
            } else {
                reportError(-30, "back thread is not running");
            }
        } else {
            closeCamera();
        }
    }
}
