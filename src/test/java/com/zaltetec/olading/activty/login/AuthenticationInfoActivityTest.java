package com.zaltetec.olading.activty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;
import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.R;
import com.zaltetec.olading.bean.OCRBean;
import com.zaltetec.stubserver.Store;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The OCR result screen: it shows the card, uploads the identity, then starts the face SDK, which
 * refuses to start here: the provider's licence is not in the app (the stand-in engine accepts none).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationInfoActivityTest {

    @Test
    public void showsTheCardUploadsItAndStartsTheFaceCheck() {
        String phone = "13911110020";
        AppTesting.signIn(phone);
        OCRBean bean = new Gson().fromJson("{name:'李雷',idcardNo:'110101199003071234',sex:'男',nation:'汉',"
                + "birth:'19900307',address:'北京市东城区',authority:'东城分局',validDate:'20200101-20400101'}", OCRBean.class);
        AuthenticationInfoActivity.start(AppTesting.host(), bean);
        AuthenticationInfoActivity activity = Robolectric.buildActivity(AuthenticationInfoActivity.class,
                AppTesting.nextStarted()).setup().get();
        List<String> texts = AppTesting.texts(activity);
        assertTrue(texts.contains("李雷"));
        assertTrue(texts.contains("1990-03-07"));
        assertTrue(texts.contains("2020.01.01-2040.01.01"));

        AppTesting.click(activity.findViewById(R.id.btn_face_verify));
        Store.User user = AppTesting.server().store.userByPhone(phone);
        AppTesting.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("人脸识别启动失败"),
                Duration.ofMillis(50));
        assertEquals("110101199003071234", user.idCardNo());
        assertEquals("东城分局", user.identity.get("idcardSigningOrgans"));
        assertTrue(user.faceSignature.length() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("人脸识别启动失败"));
        assertEquals("NON_AUTH", user.authStatus);
        // the device's IP and an unknown location, which the SDK needs once a licence is accepted
        WbCloudFaceVerifySdk.InputData input = ReflectionHelpers.getField(WbCloudFaceVerifySdk.getInstance(), "inputData");
        assertTrue(input.clientIp.matches("ip=\\d+\\.\\d+\\.\\d+\\.\\d+"));
        assertEquals("lgt=0,lat=0", input.gps);
    }
}
