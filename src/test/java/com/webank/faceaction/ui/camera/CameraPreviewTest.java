package com.webank.faceaction.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;

import com.webank.faceaction.FaceTesting;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;
import com.webank.faceaction.ui.FaceVerifyStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

/** CameraPreview's recording with the camera lent to the recorder, as doStartRecord leaves it. */
@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();

    @Test
    public void aStopThatFailsWithVideoCheckingStillReleasesTheRecorderAndTakesTheCameraBack() throws Exception {
        FaceTesting.server();
        Bundle data = new Bundle();
        data.putSerializable(WbCloudFaceVerifySdk.INPUT_DATA, FaceTesting.input("licence"));
        data.putBoolean(WbCloudFaceVerifySdk.VIDEO_CHECK, true);
        WbCloudFaceVerifySdk.getInstance().init(app, data, null);
        FaceVerifyStatus.Mode mode = FaceVerifyStatus.Mode.MIDDLE;
        CameraPreview preview = new CameraPreview(app, new CameraPreview.Listener() {
            @Override
            public void onCameraReady() {
            }

            @Override
            public void onBlurredPicture(Bitmap blurImg) {
            }

            @Override
            public void onResult(CameraPreview.Result result) {
                codes.add(result.getCode());
            }
        }, false, false, new FaceVerifyStatus(mode, null, null), () -> { });
        preview.setMode(mode);
        Camera camera = Camera.open(0);
        camera.unlock();
        // a stop right after the start: the recorder has no data yet and refuses
        MediaRecorder recorder = new MediaRecorder() {
            @Override
            public void stop() {
                throw new RuntimeException("stop failed.");
            }
        };
        ReflectionHelpers.setField(preview, "camera", camera);
        ReflectionHelpers.setField(preview, "recorder", recorder);
        ReflectionHelpers.setField(preview, "recording", true);

        preview.doStopRecord();
        assertEquals(-20, (int) codes.get(0));
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertNull(ReflectionHelpers.getField(preview, "recorder"));
        assertTrue(shadowOf(camera).isLocked());
    }
}
