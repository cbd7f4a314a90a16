package com.webank.faceaction.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.webank.faceaction.FaceTesting;
import com.webank.faceaction.R;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;
import com.webank.faceaction.ui.fragment.FaceRecordFragment;
import com.webank.faceaction.ui.fragment.FaceResultFragment;
import com.webank.mbank.wehttp.WeHttp;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The face screens from behind the licence: the SDK logged in (as it does after an accepted
 * licence), then started the verification page for the app's result listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceVerifyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();
    private FaceVerifyActivity activity;

    @Before
    public void start() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FaceTesting.loginBehindLicence(caller);
        FaceTesting.wifi(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
        WbCloudFaceVerifySdk.getInstance().startFaceVerifyActivity(caller,
                (code, success, faceCode, msg, sign, data) -> codes.add(code));
        activity = Robolectric.buildActivity(FaceVerifyActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();
    }

    private FaceRecordFragment recordPage() {
        return (FaceRecordFragment) activity.getFragmentManager().findFragmentById(R.id.mid_fragment_container);
    }

    private static FaceVerifyStatus statusOf(FaceRecordFragment page) throws Exception {
        Field field = FaceRecordFragment.class.getDeclaredField("faceVerifyStatus");
        field.setAccessible(true);
        return (FaceVerifyStatus) field.get(page);
    }

    @Test
    public void theRecordPageLooksForTheFaceAndItsBackAreaCancels() throws Exception {
        assertEquals(FaceVerifyStatus.FaceStep.FINDFACE, statusOf(recordPage()).getCurrentStep());
        recordPage().getView().findViewById(R.id.wbcf_back_rl).performClick();
        assertEquals(22000, (int) codes.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theActionsPromptInTurnAndATimeoutDuringThemReports72000() throws Exception {
        FaceVerifyStatus status = statusOf(recordPage());
        status.setCurrentStep(FaceVerifyStatus.FaceStep.ACTIVEDETECT);
        TextView command = recordPage().getView().findViewById(R.id.mid_face_command);
        assertEquals(app.getString(R.string.wbcf_blink), command.getText().toString());
        status.resetAction();
        assertEquals(app.getString(R.string.wbcf_shake_head), command.getText().toString());
        status.setCurrentStep(FaceVerifyStatus.FaceStep.OUTOFTIME);
        assertEquals(72000, (int) codes.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anActionTypeAnswerWithoutACodeOffersARetry() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "{\"msg\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            WeHttp.config().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            WbCloudFaceVerifySdk.getInstance().setActivityTypes(null);
            statusOf(recordPage()).setCurrentStep(FaceVerifyStatus.FaceStep.PREVIEW);
            FaceTesting.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            assertEquals(app.getString(R.string.wbcf_try_again), ((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(R.id.wbcf_dialog_positive)).getText().toString());
        } finally {
            server.stop(0);
            WeHttp.config().baseUrl(System.getProperty("faceaction.baseUrl"));
        }
    }

    @Test
    public void anUploadWithoutAPictureEndsInAnErrorDialog() throws Exception {
        statusOf(recordPage()).setCurrentStep(FaceVerifyStatus.FaceStep.UPLOAD);
        ShadowDialog.getLatestDialog().findViewById(R.id.wbcf_dialog_positive).performClick();
        assertEquals(60000, (int) codes.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFailPageOffersARetryThatGoesBackToRecording() {
        Bundle result = new Bundle();
        result.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", false);
        result.putInt("errorCode", 10000);
        result.putString("faceMsg", "光线太暗;请重试");
        result.putString("isRetry", "1");
        activity.replaceFragment(FaceVerifyActivity.PageType.FaceResultFragment, result);
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getFragmentManager().findFragmentById(R.id.mid_fragment_container).getView();
        assertEquals("请重试", ((TextView) page.findViewById(R.id.mid_reason2)).getText().toString());
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
        sdk.setActivityTypes(null);
        page.findViewById(R.id.mid_retry_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recordPage().getArguments().getBoolean("isTryAgain"));
        assertEquals(1, sdk.getRetryCount());
        // a retry fetches the actions again
        FaceTesting.waitFor(() -> "13".equals(sdk.getActivityTypes()));
    }

    @Test
    public void theSuccessPageCompletesWithCodeZero() {
        Bundle result = new Bundle();
        result.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", true);
        result.putInt("errorCode", 0);
        result.putString("faceCode", "0");
        activity.replaceFragment(FaceVerifyActivity.PageType.FaceResultFragment, result);
        shadowOf(Looper.getMainLooper()).idle();
        FaceResultFragment page = (FaceResultFragment) activity.getFragmentManager()
                .findFragmentByTag(FaceVerifyActivity.PageType.FaceResultFragment.name());
        page.getView().findViewById(R.id.mid_complete_button).performClick();
        assertEquals(0, (int) codes.get(0));
        assertTrue(activity.isFinishing());
    }
}
