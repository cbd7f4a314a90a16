package com.zaltetec.olading.activty.my.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.MainTesting;
import com.zaltetec.olading.R;
import com.zaltetec.stubserver.Store;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The account settings screens, each through the app against the stand-in backend: the settings
 * list, login and sign passwords, the sign-password reset after a phone code, the phone change
 * and the e-mail change, each with a refused code or password first.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Store store = AppTesting.server().store;

    @Test
    public void settingsLabelsTheRowsOpensTheStepsAndRefreshes() {
        Store.User u = user("13977000001");
        u.loginPwd = "abc12345";
        MainTesting.loadProfile();
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView signStatus = a.findViewById(R.id.tv_sign_pwd_status);
        assertEquals("修改", text(a, R.id.tv_login_pwd_status));
        assertEquals("设置", signStatus.getText().toString());
        assertEquals("设置", text(a, R.id.tv_email_status));
        assertEquals("139****0001", text(a, R.id.tv_phone_num_status));

        click(a, R.id.ll_login_pwd);
        Intent next = AppTesting.nextStarted();
        assertEquals(SetOrChangeLoginPwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isChange", false));
        click(a, R.id.ll_sign_pwd);
        next = AppTesting.nextStarted();
        assertEquals(VerificationPhoneNumActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VerificationPhoneNumActivity.SET_SIGN_PWD, next.getIntExtra("type", -1));
        click(a, R.id.ll_email);
        next = AppTesting.nextStarted();
        assertEquals(BindEMailActivity.class.getName(), next.getComponent().getClassName());

        u.signPwd = "123456";
        a.sendBroadcast(new Intent("com.zaltetec.tieqi_REFRESH_SETTING_STATUS"));
        assertTrue(until(() -> "修改".contentEquals(signStatus.getText())));
    }

    @Test
    public void loginPasswordChangeIsRefusedWithAWrongOldOne() {
        Store.User u = user("13977000002");
        u.loginPwd = "abc12345";
        SetOrChangeLoginPwdActivity a = Robolectric.buildActivity(SetOrChangeLoginPwdActivity.class,
                new Intent(AppTesting.app(), SetOrChangeLoginPwdActivity.class).putExtra("isChange", true)).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_change_pwd).getVisibility());
        fill(a, R.id.ed_change_old_pwd, "wrong123");
        fill(a, R.id.ed_change_new_pwd, "new12345");
        fill(a, R.id.ed_change_confirm_pwd, "new12345");
        click(a, R.id.confirm);
        assertTrue(until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("abc12345", u.loginPwd);

        fill(a, R.id.ed_change_old_pwd, "abc12345");
        click(a, R.id.confirm);
        assertTrue(until(a::isFinishing));
        assertEquals("new12345", u.loginPwd);
    }

    @Test
    public void signPasswordIsSetOnlyWhenBothEntriesAgree() {
        Store.User u = user("13977000003");
        SetOrChangeSignPwdActivity a = Robolectric.buildActivity(SetOrChangeSignPwdActivity.class,
                new Intent(AppTesting.app(), SetOrChangeSignPwdActivity.class).putExtra("isChange", false)).setup().get();
        fill(a, R.id.ed_set_pwd, "123456");
        fill(a, R.id.ed_set_confirm_pwd, "123465");
        click(a, R.id.confirm);
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        fill(a, R.id.ed_set_confirm_pwd, "123456");
        click(a, R.id.confirm);
        assertTrue(until(a::isFinishing));
        assertEquals("123456", u.signPwd);
    }

    @Test
    public void signPasswordResetTakesThePhoneCodeVerifiedBefore() {
        Store.User u = user("13977000004");
        u.signPwd = "111111";
        VerificationPhoneNumActivity v = verification(VerificationPhoneNumActivity.CHANGE_SIGN_PWD);
        click(v, R.id.tv_send_verify_code);
        assertTrue(until(() -> store.smsCodes.containsKey(u.phone)));
        String code = store.smsCodes.get(u.phone);
        fill(v, R.id.ed_verify_code, code.equals("000000") ? "999999" : "000000");
        click(v, R.id.btn_confirm);
        assertTrue(until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(v.isFinishing());

        fill(v, R.id.ed_verify_code, code);
        click(v, R.id.btn_confirm);
        Intent next = AppTesting.nextStarted();
        assertEquals(ResetSignPwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(v.isFinishing());
        ResetSignPwdActivity r = Robolectric.buildActivity(ResetSignPwdActivity.class, next).setup().get();
        fill(r, R.id.ed_new_pwd, "654321");
        fill(r, R.id.ed_confirm_pwd, "654321");
        click(r, R.id.confirm);
        assertTrue(until(() -> "654321".equals(u.signPwd)));
    }

    @Test
    public void phoneChangesAfterTheOldOneIsVerifiedAndTheNewCodeIsRight() {
        Store.User u = user("13977000005");
        VerificationPhoneNumActivity v = verification(VerificationPhoneNumActivity.CHANGE_SECURITY_PHONE);
        click(v, R.id.tv_send_verify_code);
        assertTrue(until(() -> store.smsCodes.containsKey(u.phone)));
        fill(v, R.id.ed_verify_code, store.smsCodes.get(u.phone));
        click(v, R.id.btn_confirm);
        Intent next = AppTesting.nextStarted();
        assertEquals(ChangeSecurityPhoneActivity.class.getName(), next.getComponent().getClassName());

        ChangeSecurityPhoneActivity c = Robolectric.buildActivity(ChangeSecurityPhoneActivity.class, next).setup().get();
        String newPhone = "13977000015";
        fill(c, R.id.ed_phone_num, newPhone);
        click(c, R.id.tv_send_verify_code);
        assertTrue(until(() -> store.smsCodes.containsKey(newPhone)));
        String code = store.smsCodes.get(newPhone);
        fill(c, R.id.ed_verify_code, code.equals("000000") ? "999999" : "000000");
        click(c, R.id.btn_confirm);
        assertTrue(until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("13977000005", u.phone);

        fill(c, R.id.ed_verify_code, code);
        click(c, R.id.btn_confirm);
        assertTrue(until(c::isFinishing));
        assertEquals(newPhone, u.phone);
    }

    @Test
    public void emailChangesAfterTheBoundOneIsVerified() {
        Store.User u = user("13977000006");
        u.email = "old@example.com";
        MainTesting.loadProfile();
        VerificationEMailActivity v = Robolectric.buildActivity(VerificationEMailActivity.class).setup().get();
        assertEquals("old@example.com", text(v, R.id.tv_email));
        click(v, R.id.tv_send_verify_code);
        assertTrue(until(() -> store.mailCodes.containsKey("old@example.com")));
        String code = store.mailCodes.get("old@example.com");
        fill(v, R.id.ed_verify_code, code.equals("000000") ? "999999" : "000000");
        click(v, R.id.next_step);
        assertTrue(until(() -> "邮箱验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(v.isFinishing());

        fill(v, R.id.ed_verify_code, code);
        click(v, R.id.next_step);
        Intent next = AppTesting.nextStarted();
        assertEquals(BindEMailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isChange", false));
        BindEMailActivity b = Robolectric.buildActivity(BindEMailActivity.class, next).setup().get();
        fill(b, R.id.ed_email, "new@example.com");
        click(b, R.id.tv_send_verify_code);
        assertTrue(until(() -> store.mailCodes.containsKey("new@example.com")));
        fill(b, R.id.ed_verify_code, store.mailCodes.get("new@example.com"));
        click(b, R.id.confirm);
        assertTrue(until(b::isFinishing));
        assertEquals("new@example.com", u.email);
    }

    private Store.User user(String phone) {
        return MainTesting.signedInUser(phone, "周七", 1);
    }

    private static VerificationPhoneNumActivity verification(int type) {
        return Robolectric.buildActivity(VerificationPhoneNumActivity.class,
                new Intent(AppTesting.app(), VerificationPhoneNumActivity.class).putExtra("type", type)).setup().get();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the view, once the previous click's debounce has passed. */
    public static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    public static boolean until(BooleanSupplier done) {
        return AppTesting.runUntil(done, Duration.ofMillis(100));
    }
}
