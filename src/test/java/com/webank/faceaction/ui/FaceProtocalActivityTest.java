package com.webank.faceaction.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.webank.faceaction.FaceTesting;
import com.webank.faceaction.R;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The protocol page, shown when the login says needAuth "1", from behind the licence. */
@RunWith(RobolectricTestRunner.class)
public class FaceProtocalActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();
    private FaceProtocalActivity activity;

    @Before
    public void start() throws Exception {
        FaceTesting.loginBehindLicence(Robolectric.buildActivity(Activity.class).setup().get());
        WbCloudFaceVerifySdk.getInstance().startActivityForSecurity(
                (code, success, faceCode, msg, sign, data) -> codes.add(code));
        activity = Robolectric.buildActivity(FaceProtocalActivity.class).setup().get();
    }

    @Test
    public void agreeingInThePageGoesOnToVerification() {
        WebView page = activity.findViewById(R.id.wbcf_mid_protocol_webview);
        shadowOf(page).getWebChromeClient().onJsPrompt(page, "https://ida.faceauth.example/s/h5/",
                "{\"action\":\"agree\"}", "", new JsPromptResult(result -> { }));
        assertEquals(FaceVerifyActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingWithoutConsentReports25000() {
        activity.onBackPressed();
        assertEquals(25000, (int) codes.get(0));
        assertTrue(activity.isFinishing());
    }
}
