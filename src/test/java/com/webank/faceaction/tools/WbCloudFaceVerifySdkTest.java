package com.webank.faceaction.tools;

import static org.junit.Assert.assertEquals;


import com.webank.faceaction.FaceTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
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
}
