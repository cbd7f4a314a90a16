package com.zaltetec.olading.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.content.Intent;
import android.os.Looper;

import com.ralnetra.mylib.utils.SPUtil;
import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.MainTesting;
import com.zaltetec.olading.bean.InspectAppUpdateBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher screen's routes: update check, then the guide on a first start, else login or main screen by the stored token. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        AppTesting.server();
        AppTesting.grantPermissions();
    }

    private static Intent launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return AppTesting.nextStarted();
    }

    @Test
    public void freshInstallShowsTheGuide() {
        assertEquals("com.zaltetec.olading.tieqi.activity.GuideActivity", launch().getComponent().getClassName());
    }

    @Test
    public void withoutTokenAfterTheGuideGoesToLogin() {
        SPUtil.put(AppTesting.app(), "FirstStart", false);
        assertEquals("com.zaltetec.olading.activty.login.VerifyLoginActivity", launch().getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesToMainWithRefreshedToken() {
        AppTesting.signIn("13800000001");
        String token = (String) SPUtil.get(AppTesting.app(), "TOKEN", "");
        assertEquals("com.zaltetec.olading.activty.OladingActivity", launch().getComponent().getClassName());
        assertNotEquals(token, SPUtil.get(AppTesting.app(), "TOKEN", ""));
    }

    @Test
    public void expiredTokenGoesToLogin() {
        SPUtil.put(AppTesting.app(), "FirstStart", false);
        SPUtil.put(AppTesting.app(), "TOKEN", "expired-token");
        assertEquals("com.zaltetec.olading.activty.login.VerifyLoginActivity", launch().getComponent().getClassName());
    }

    @Test
    public void anInterruptedPermissionRequestIsAskedAgain() {
        shadowOf(AppTesting.app()).denyPermissions(AppTesting.PERMISSIONS);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog hint = ShadowDialog.getLatestDialog();
        MainTesting.click(hint.getWindow().getDecorView(), "知道了");
        // an interrupted request comes back with empty arrays
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(hint, again);
        assertTrue(again.isShowing());
        assertTrue(MainTesting.texts(again.getWindow().getDecorView()).contains("知道了"));
    }

    @Test
    public void newerVersionOpensTheUpdateDialog() {
        AppTesting.server().store.latestVersion = "9.0.0";
        try {
            Intent next = launch();
            assertEquals("com.zaltetec.olading.activty.dialog.AppUpdateDialogActivity", next.getComponent().getClassName());
            InspectAppUpdateBean bean = (InspectAppUpdateBean) next.getSerializableExtra("data");
            assertTrue(bean.isNeedUpdate());
            assertEquals("9.0.0", bean.getLastVersion());
        } finally {
            AppTesting.server().store.latestVersion = "1.4.1";
        }
    }
}
