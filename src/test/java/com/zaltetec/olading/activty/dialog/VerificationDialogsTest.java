package com.zaltetec.olading.activty.dialog;

import static com.zaltetec.olading.activty.my.settings.SettingsScreensTest.click;
import static com.zaltetec.olading.activty.my.settings.SettingsScreensTest.fill;
import static com.zaltetec.olading.activty.my.settings.SettingsScreensTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.jungly.gridpasswordview.GridPasswordView;
import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.MainTesting;
import com.zaltetec.olading.R;
import com.zaltetec.stubserver.Store;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The two dialogs that confirm a contract action, through the app against the stand-in backend:
 * switching from the SMS dialog to the sign-password one, a wrong then the right sign password on
 * an audit, and a wrong then the right SMS code on a tax protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationDialogsTest {
    private final Store store = AppTesting.server().store;

    @Test
    public void auditIsConfirmedWithTheSignPasswordAfterSwitchingDialogs() {
        Store.User u = MainTesting.signedInUser("13977000011", "吴八", 1);
        u.signPwd = "123456";
        MainTesting.loadProfile();
        Store.Contract k = new Store.Contract();
        k.id = store.nextId();
        k.enterprise = 1;
        k.creatorId = u.id;
        k.name = "入职审核";
        k.status = "AUDIT_ING";
        Store.Step step = new Store.Step();
        step.stepId = 1;
        step.stepName = "人事审核";
        step.operate = "AUDIT";
        step.userIds.add(u.id);
        k.steps.add(step);
        store.contracts.put(k.id, k);
        HashMap<String, Object> params = new HashMap<>();
        params.put("contractId", k.id);

        VerificationPhoneNumDialogActivity sms = Robolectric.buildActivity(VerificationPhoneNumDialogActivity.class,
                new Intent(AppTesting.app(), VerificationPhoneNumDialogActivity.class)
                        .putExtra("verifyType", VerificationPhoneNumDialogActivity.FILE_AUDIT).putExtra("params", params)).setup().get();
        click(sms, R.id.tv_sign_verify);
        assertTrue(sms.isFinishing());
        Intent next = AppTesting.nextStarted();
        assertEquals(VerificationSignPwdDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VerificationPhoneNumDialogActivity.FILE_AUDIT, next.getIntExtra("verifyType", -1));

        VerificationSignPwdDialogActivity pwd = Robolectric.buildActivity(VerificationSignPwdDialogActivity.class, next).setup().get();
        GridPasswordView grid = pwd.findViewById(R.id.grid_password_view);
        grid.setText("654321");
        click(pwd, R.id.btn_commit);
        assertTrue(until(() -> "签署密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(step.handled.containsKey(u.id));

        grid.setText("123456");
        click(pwd, R.id.btn_commit);
        assertTrue(until(pwd::isFinishing));
        assertTrue(step.handled.containsKey(u.id));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taxProtocolIsSignedWithTheSmsCode() {
        Store.User u = MainTesting.signedInUser("13977000012", "郑九", 1);
        u.signPwd = "123456";
        MainTesting.loadProfile();
        Store.TaxContract t = MainTesting.tax(u, "灵活用工协议", 1, false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("contractId", t.id);

        VerificationPhoneNumDialogActivity sms = Robolectric.buildActivity(VerificationPhoneNumDialogActivity.class,
                new Intent(AppTesting.app(), VerificationPhoneNumDialogActivity.class)
                        .putExtra("verifyType", VerificationPhoneNumDialogActivity.TAX_FILE_SIGN).putExtra("params", params)).setup().get();
        assertEquals(View.INVISIBLE, sms.findViewById(R.id.tv_sign_verify).getVisibility());
        click(sms, R.id.tv_send_verify_code);
        assertTrue(until(() -> store.smsCodes.containsKey(u.phone)));
        String code = store.smsCodes.get(u.phone);
        fill(sms, R.id.ed_verify_code, code.equals("000000") ? "999999" : "000000");
        click(sms, R.id.btn_commit);
        assertTrue(until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(t.signed);

        fill(sms, R.id.ed_verify_code, code);
        click(sms, R.id.btn_commit);
        assertTrue(until(sms::isFinishing));
        assertTrue(t.signed);
    }
}
