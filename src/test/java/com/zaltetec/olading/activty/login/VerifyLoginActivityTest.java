package com.zaltetec.olading.activty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.ralnetra.mylib.utils.SPUtil;
import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SMS-code login against the stand-in: code texted, login, next screen by the user's state. */
@RunWith(RobolectricTestRunner.class)
public class VerifyLoginActivityTest {

    private VerifyLoginActivity activity;

    @Before
    public void setUp() {
        AppTesting.server();
        activity = Robolectric.buildActivity(VerifyLoginActivity.class).setup().get();
    }

    /** Types the phone, asks for the code and returns the code the stand-in texted. */
    private String requestCode(String phone) {
        ((EditText) activity.findViewById(R.id.ed_phone_num)).setText(phone);
        AppTesting.click(activity.findViewById(R.id.send_verify_code));
        AppTesting.runUntil(() -> AppTesting.server().store.smsCodes.containsKey(phone), Duration.ofMillis(50));
        return AppTesting.server().store.smsCodes.get(phone);
    }

    private void login(String code) {
        ((EditText) activity.findViewById(R.id.ed_verify_code)).setText(code);
        AppTesting.click(activity.findViewById(R.id.login));
    }

    @Test
    public void newUserLogsInAndGoesToRealNameCheck() {
        login(requestCode("13911110001"));
        assertEquals(AuthenticationActivity.class.getName(), AppTesting.nextStarted().getComponent().getClassName());
        assertTrue(((String) SPUtil.get(activity, "TOKEN", "")).length() > 0);
    }

    @Test
    public void wrongCodeIsRefused() {
        String code = requestCode("13911110002");
        login(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        assertNull(AppTesting.nextStarted(1500));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtil.get(activity, "TOKEN", ""));
    }

    @Test
    public void agreementMustBeCheckedAndCanBeRead() {
        ((CheckBox) activity.findViewById(R.id.cb_user_agreement)).setChecked(false);
        ((EditText) activity.findViewById(R.id.ed_phone_num)).setText("13911110003");
        login("123456");
        assertEquals("请先阅读并勾选用户协议", ShadowToast.getTextOfLatestToast());

        AppTesting.click(activity.findViewById(R.id.user_agreement));
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class,
                AppTesting.nextStarted()).setup().get();
        assertTrue(AppTesting.texts(agreement).contains("用户协议"));
        assertTrue(AppTesting.texts(agreement).contains(agreement.getString(R.string.start_user_agreement_text)));
    }
}
