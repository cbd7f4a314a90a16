package com.zaltetec.olading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app (not a test: surefire's default includes leave it out; see README "Start the
 * app"). The stand-in backend comes up on loopback with ApiManager pointed at it; Robolectric
 * creates the manifest's application; the launcher activity of the manifest is started as the
 * launcher starts it, its timers run, and each activity that comes up is printed with the texts it
 * shows, until nothing new comes up for a while.
 * <p>
 * -Dolading.signin=PHONE signs that phone in on the stand-in first (e.g. 13800000001, a seeded
 * user with the real-name check and the protocol done), as if it had logged in before.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("== stand-in backend at " + AppTesting.server().baseUrl());
        // The permissions the splash screen asks for, as granted at install (adb install -g).
        AppTesting.grantPermissions();
        String phone = System.getProperty("olading.signin", "");
        if (!phone.isEmpty()) {
            AppTesting.signIn(phone);
            System.out.println("== signed in as " + phone);
        }
        System.out.println("== application " + AppTesting.app().getClass().getName());

        Intent launch = AppTesting.app().getPackageManager().getLaunchIntentForPackage(AppTesting.app().getPackageName());
        Activity current = show(launch);
        String lastToast = null;
        while (true) {
            Intent next = AppTesting.nextStarted(8_000);
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                System.out.println("   toast: " + toast);
                lastToast = toast;
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            if (current.isFinishing()) {
                System.out.println("   (" + current.getClass().getSimpleName() + " finished)");
            }
            current = show(next);
        }
        System.out.println("== settled on " + current.getClass().getName());
    }

    private static Activity show(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + type.getName());
        for (String text : AppTesting.texts(activity)) {
            System.out.println("   " + text.replace("\n", "\n   "));
        }
        return activity;
    }
}
