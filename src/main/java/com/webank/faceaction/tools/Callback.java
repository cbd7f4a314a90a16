package com.webank.faceaction.tools;

/**
 * A step that has finished; CameraPreview hands one to FaceDetector, which calls it to send the
 * flow back to face finding.
 */
public interface Callback {
    void onComplete();
}
