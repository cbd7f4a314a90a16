package com.zaltetec.olading.activty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Password login, and the forgotten password reset through forgetPwdAuth and forgetPwdReset. */
@RunWith(RobolectricTestRunner.class)
public class PwdLoginActivityTest {

    private PwdLoginActivity activity;

    @Before
    public void setUp() {
        AppTesting.server();
        activity = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        AppTesting.click(activity.findViewById(id));
        AppTesting.runUntil(() -> false, Duration.ofMillis(50), 600);
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        String phone = "13800000002";
        type(R.id.ed_phone_num, phone);
        click(R.id.forget_pwd);
        assertEquals(phone, ((EditText) activity.findViewById(R.id.ed_forget_phone)).getText().toString());
        click(R.id.send_verify_code);
        type(R.id.ed_verify_code, AppTesting.server().store.smsCodes.get(phone));
        click(R.id.next);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_forget_reset).getVisibility());

        type(R.id.ed_new_pwd, "secret88");
        type(R.id.ed_confirm_pwd, "secret89");
        click(R.id.reset_pwd);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_confirm_pwd, "secret88");
        click(R.id.reset_pwd);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pwd_login).getVisibility());
        assertEquals("secret88", AppTesting.server().store.userByPhone(phone).loginPwd);

        type(R.id.ed_pwd, "secret88");
        click(R.id.login);
        assertEquals("com.zaltetec.olading.activty.OladingActivity", AppTesting.nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        type(R.id.ed_phone_num, "13800000003");
        type(R.id.ed_pwd, "not-the-password");
        click(R.id.login);
        assertNull(AppTesting.nextStarted(1000));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
