package com.webank.faceaction.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import com.webank.faceaction.FaceTesting;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request classes against the stand-in backend, from behind the licence (after the login). */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    private LoginRequest.LoginResponse login;

    @Before
    public void login() throws Exception {
        login = FaceTesting.loginBehindLicence(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginActiveTypeCompareAndAuthUpload() throws Exception {
        assertEquals("0", login.code);
        assertNotNull(login.csrfToken);
        assertEquals("13", login.result.activeType);

        GetFaceActiveCompareType.GetFaceCompareTypeResponse types = FaceTesting.request(cb ->
                GetFaceActiveCompareType.requestExec("api/middle/getactivetype?version=1.0.0&csrfToken="
                        + Param.getCsrfToken(), "idCard", false, false, "1", cb));
        assertEquals("13", types.result.activeType);

        File photo = File.createTempFile("LIVE_IMG_", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        GetFaceCompareResultMidMode.GetResultMidModeResponse compare = FaceTesting.request(cb ->
                GetFaceCompareResultMidMode.requestExec("api/middle/facecompare", "idCard", false, true, null,
                        photo.getPath(), "13", ";liveImage=1;", cb));
        assertEquals("0", compare.code);
        assertNotNull(compare.result.sign);
        assertEquals(";liveImage=1;", Param.getDeviceInfo().substring(Param.getDeviceInfo().length() - 13));

        AuthUploadRequest.AuthUploadResponse auth = FaceTesting.request(cb ->
                AuthUploadRequest.requestExec("api/auth/upload?version=1.0.0", false, cb));
        assertEquals("0", auth.code);
    }

    @Test
    public void theServerRefusesAWrongTokenAndACompareWithoutPicture() {
        GetFaceActiveCompareType.GetFaceCompareTypeResponse types = FaceTesting.request(cb ->
                GetFaceActiveCompareType.requestExec("api/middle/getactivetype?version=1.0.0&csrfToken=forged",
                        "idCard", false, false, "1", cb));
        assertEquals("66660010", types.code);

        GetFaceCompareResultMidMode.GetResultMidModeResponse compare = FaceTesting.request(cb ->
                GetFaceCompareResultMidMode.requestExec("api/middle/facecompare", "idCard", false, true, null,
                        "/nonexistent/IMG_1.jpg", "13", ";liveImage=0;", cb));
        assertEquals("66661001", compare.code);
        assertEquals("1", compare.result.retry);
    }
}
