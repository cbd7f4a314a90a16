package com.webank.faceaction.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.webank.faceaction.FaceTesting;
import com.webank.faceaction.ui.FaceVerifyStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WbCloudFaceVerifySdkTest {

    @Test
    public void initIsRefusedByTheLicenceWhileTheLightConfigIsFetched() throws Exception {
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
        String[] failure = FaceTesting.init(RuntimeEnvironment.getApplication(), FaceTesting.input("some-licence"));
        assertEquals("-20000", failure[0]);
        assertEquals("传入keyLicence不可用", failure[1]);
        // the config fetch runs before the input checks and lands on its own
        FaceTesting.waitFor(() -> "0.2".equals(sdk.getLightFaceAreaMin()));
        assertEquals("0.6", sdk.getLightFaceAreaMax());
    }

    @Test
    public void aMissingLicenceIsReportedBeforeAnyCheckOfIt() throws Exception {
        String[] failure = FaceTesting.init(RuntimeEnvironment.getApplication(), FaceTesting.input(""));
        assertEquals("传入keyLicence为空", failure[1]);
    }

    @Test
    public void theVerificationPageStartsFromTheContextGivenToInitSdk() throws Exception {
        FaceTesting.server();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle data = new Bundle();
        data.putSerializable(WbCloudFaceVerifySdk.INPUT_DATA, new WbCloudFaceVerifySdk.InputData("face1",
                "order" + System.nanoTime(), "127.0.0.1", "116.40,39.90", "appId", "1.0.0", "nonce", "user1",
                "sign", FaceVerifyStatus.Mode.MIDDLE, "licence"));
        WbCloudFaceVerifySdk.getInstance().initSdk(caller, data, null);
        WbCloudFaceVerifySdk.getInstance().startActivityForSecurity(null);
        assertNotNull(shadowOf(caller).getNextStartedActivity());
    }
}
