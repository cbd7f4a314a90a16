/*
 * Plain stand-in for Tencent Youtu's face-liveness engine (com.tencent.youtulivecheck), a native
 * library with licensed models that can't be had here. It has no licence keys and no models:
 * initLicenceStr refuses every licence, and detection finds no face in any frame (it returns null,
 * the engine's "no face" answer), so there is no result image either. Its native library
 * (libYTLiveCheck, which WbCloudFaceVerifySdk loads) is missing too; in tests Robolectric makes
 * that load a no-op (src/test/resources/robolectric.properties).
 */
package com.tencent.youtulivecheck;

import android.content.Context;
import android.graphics.Bitmap;

public class YoutuLiveCheck {
    /** Refusal code of initLicenceStr; 0 would mean the licence is accepted. */
    public static final int LICENCE_REFUSED = -1;

    /** One detection result: face box, pose, scores, action flags and landmark visibility. */
    public static class FaceStatus {
        public int x;
        public int y;
        public int w;
        public int h;
        public float pitch;
        public float yaw;
        public float roll;
        public float illumination_score;
        public float blur_score;
        public int liveness_eye;
        public int liveness_mouth;
        public int liveness_head;
        public int save_photo;
        public float[] pointsVis;
    }

    public static String getSdkVersion() {
        return "stand-in (no engine)";
    }

    public static int initLicenceStr(Context context, String licence) {
        return LICENCE_REFUSED;
    }

    /** Loads the models from dir; without an engine there is nothing to load. */
    public static void Init(String dir) {
    }

    public static void Release() {
    }

    public void DoDetectionInit() {
    }

    public FaceStatus DoDetectionProcessWithRotation(byte[] data, int width, int height, boolean frontCamera,
                                                     int exifOrientation) {
        return null;
    }

    public Bitmap GetResultImage() {
        return null;
    }

    public void StartLiveCheck() {
    }

    public void EndLiveCheck() {
    }

    public Bitmap GetResultLiveCheckImage() {
        return null;
    }
}
