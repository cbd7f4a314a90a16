package com.zaltetec.olading.activty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.R;
import com.zaltetec.olading.bean.OCRBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** ID card pictures picked through PictureSelector, then OCR on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AuthenticationActivity activity;

    @Before
    public void setUp() {
        AppTesting.signIn("13911110010");
        activity = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
    }

    /** Taps the side's picture and answers the selector with a cropped file holding the text. */
    private void pick(int id, String content) throws Exception {
        Thread.sleep(850); // PictureSelector drops a second selection within 800 ms
        AppTesting.click(activity.findViewById(id));
        Intent selector = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(AppTesting.app()).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", selector.getComponent().getClassName());
        File file = folder.newFile();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCutPath(file.getPath());
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    @Test
    public void bothSidesAreReadAndShown() throws Exception {
        pick(R.id.authentication_ocr, "name=张三\nidcardNo=110101199003071234\nsex=男\nnation=汉\nbirth=19900307\naddress=北京市东城区");
        pick(R.id.face_recognition, "authority=北京市公安局东城分局\nvalidDate=20200101-20400101");
        AppTesting.click(activity.findViewById(com.zaltetec.tieqi.R.id.confirm));

        Intent next = AppTesting.nextStarted();
        assertEquals(AuthenticationInfoActivity.class.getName(), next.getComponent().getClassName());
        OCRBean bean = (OCRBean) next.getSerializableExtra("data");
        assertEquals("张三", bean.getName());
        assertEquals("2020.01.01-2040.01.01", bean.getValidDate());
    }

    @Test
    public void bothSidesAreNeeded() throws Exception {
        pick(R.id.authentication_ocr, "name=张三");
        AppTesting.click(activity.findViewById(com.zaltetec.tieqi.R.id.confirm));
        assertEquals("请选择身份证国徽面照片", ShadowToast.getTextOfLatestToast());
        assertNull(AppTesting.nextStarted(500));
    }
}
