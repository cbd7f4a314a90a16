package com.webank.faceaction.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.faceaction.FaceTesting;
import com.webank.faceaction.R;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;
import com.webank.faceaction.ui.FaceVerifyStatus;
import com.webank.faceaction.ui.component.PreviewFrameLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** FaceDetector as CameraPreview builds it once a licence was accepted, fed preview frames. */
@RunWith(RobolectricTestRunner.class)
public class FaceDetectorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> steps = new ArrayList<>();
    private FaceVerifyStatus status;
    private FaceDetector detector;
    private PreviewFrameLayout preview;
    private TextView tip;

    @Before
    public void setUp() throws Exception {
        FaceTesting.init(app, FaceTesting.input("licence"));
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FaceVerifyStatus.StepListener.class, FaceVerifyStatus.StepActionListener.class},
                (proxy, method, args) -> steps.add(method.getName()) && false);
        status = new FaceVerifyStatus(FaceVerifyStatus.Mode.MIDDLE, (FaceVerifyStatus.StepListener) listener,
                (FaceVerifyStatus.StepActionListener) listener);
        detector = new FaceDetector(app, () -> steps.add("restart"));
        detector.setStatus(status);
        detector.setPreviewSize(640, 480);
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        preview = new PreviewFrameLayout(app, null);
        preview.layout(0, 0, dm.widthPixels, dm.heightPixels);
        tip = new TextView(app);
        detector.setViews(preview, tip);
        status.setCurrentStep(FaceVerifyStatus.FaceStep.FINDFACE);
    }

    private void frame() {
        CharSequence before = tip.getText();
        int stepsBefore = steps.size();
        detector.onPreviewFrame(new byte[640 * 480 * 3 / 2], 640, 480);
        FaceTesting.waitFor(() -> tip.getText() != before || steps.size() != stepsBefore);
    }

    /** The engine reports a face whose box lands on the screen at the given rectangle. */
    private void engineFinds(RectF onScreen) throws Exception {
        RectF unit = preview.toScreenRect(new Rect(0, 0, 1000, 1000));
        float scale = unit.width() / 1000;
        Rect r = new Rect((int) ((onScreen.left - unit.left) / scale), (int) ((onScreen.top - unit.top) / scale),
                (int) ((onScreen.right - unit.left) / scale), (int) ((onScreen.bottom - unit.top) / scale));
        final YoutuLiveCheck.FaceStatus face = new YoutuLiveCheck.FaceStatus();
        face.x = r.left - 20;
        face.y = r.top + 20;
        face.w = r.width() + 40;
        face.h = r.height();
        face.pointsVis = new float[90];
        Arrays.fill(face.pointsVis, 1f);
        face.save_photo = 1;
        Field engine = FaceDetector.class.getDeclaredField("liveCheck");
        engine.setAccessible(true);
        engine.set(detector, new YoutuLiveCheck() {
            @Override
            public FaceStatus DoDetectionProcessWithRotation(byte[] data, int w, int h, boolean front, int exif) {
                return face;
            }

            @Override
            public Bitmap GetResultImage() {
                return Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
            }
        });
    }

    @Test
    public void withNoFaceInTheFrameTheTipTurnsRed() {
        frame();
        assertEquals(app.getString(R.string.wbcf_no_face), tip.getText().toString());
        assertEquals(Color.parseColor("#e94b2c"), tip.getCurrentTextColor());
    }

    @Test
    public void aFaceTooSmallAsksToComeNearerAndAGoodOneIsPhotographedAndRecorded() throws Exception {
        RectF frame = preview.getHeadBorderRect();
        engineFinds(new RectF(frame.centerX() - 10, frame.centerY() - 10, frame.centerX() + 10, frame.centerY() + 10));
        frame();
        assertEquals(app.getString(R.string.wbcf_near), tip.getText().toString());

        detector = new FaceDetector(app, () -> steps.add("restart"));
        detector.setStatus(status);
        detector.setPreviewSize(640, 480);
        detector.setViews(preview, tip);
        float w = frame.width() * 0.6f, h = frame.height() * 0.6f;
        engineFinds(new RectF(frame.centerX() - w / 2, frame.centerY() - h / 2, frame.centerX() + w / 2, frame.centerY() + h / 2));
        frame();
        assertEquals(FaceVerifyStatus.FaceStep.RECORD, status.getCurrentStep());
        assertTrue(steps.contains("onRecord"));
        assertTrue(new File(detector.getBestPicPath()).getName().startsWith("IMG_"));
    }

    @Test
    public void aPhotoThatCannotBeStoredLeavesNoPathInsteadOfCrashing() throws Exception {
        // a file where the picture folder belongs: the folder can't be made, the picture can't be opened
        assertTrue(new File(app.getFilesDir(), "WebankImage").createNewFile());
        RectF frame = preview.getHeadBorderRect();
        float w = frame.width() * 0.6f, h = frame.height() * 0.6f;
        engineFinds(new RectF(frame.centerX() - w / 2, frame.centerY() - h / 2, frame.centerX() + w / 2, frame.centerY() + h / 2));
        frame();
        assertEquals(FaceVerifyStatus.FaceStep.RECORD, status.getCurrentStep());
        assertNull(detector.getBestPicPath());
    }

    @Test
    public void losingTheFaceInTheActionStepResetsTheEngineOnlyBetweenDetections() throws Exception {
        WbCloudFaceVerifySdk.getInstance().setReset(false);
        status.setCurrentStep(FaceVerifyStatus.FaceStep.ACTIVEDETECT);
        final AtomicInteger calls = new AtomicInteger();
        final AtomicBoolean inDetection = new AtomicBoolean(), overlapped = new AtomicBoolean();
        final CountDownLatch secondStarted = new CountDownLatch(1);
        Field engine = FaceDetector.class.getDeclaredField("liveCheck");
        engine.setAccessible(true);
        engine.set(detector, new YoutuLiveCheck() {
            @Override
            public FaceStatus DoDetectionProcessWithRotation(byte[] data, int w, int h, boolean front, int exif) {
                if (calls.incrementAndGet() == 2) {
                    inDetection.set(true);
                    secondStarted.countDown();
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                    inDetection.set(false);
                }
                return null;
            }

            @Override
            public void EndLiveCheck() {
                overlapped.compareAndSet(false, inDetection.get());
            }

            @Override
            public void DoDetectionInit() {
                overlapped.compareAndSet(false, inDetection.get());
            }
        });
        // the first frame finds no face; the next one is still in the engine when that is handled
        detector.onPreviewFrame(new byte[640 * 480 * 3 / 2], 640, 480);
        while (calls.get() < 1 || ReflectionHelpers.<Boolean>getField(detector, "detecting")) {
            Thread.sleep(5);
        }
        detector.onPreviewFrame(new byte[640 * 480 * 3 / 2], 640, 480);
        secondStarted.await();
        FaceTesting.waitFor(() -> steps.contains("restart"));
        assertFalse(overlapped.get());
    }
}
