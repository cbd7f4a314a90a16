package com.zaltetec.olading;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.ralnetra.mylib.utils.SPUtil;
import com.zaltetec.olading.application.App;
import com.zaltetec.olading.bean.LoginBean;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.stubserver.StubServer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * What the start screens' tests and the start command share: the stand-in backend on loopback,
 * the dangerous permissions granted as at install, signing in through the stand-in, running the
 * main looper while network replies come back, and the texts a screen shows.
 */
public final class AppTesting {

    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    private AppTesting() {
    }

    /** The stand-in backend (one per class loader); ApiManager's base URL property points at it. */
    public static StubServer server() {
        try {
            return StubServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** An activity to start screens from, as their callers do. */
    public static Activity host() {
        return org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /**
     * Downloads as on a device. App's directories are fixed when its class loads, in an earlier
     * test of this JVM; each test gets a fresh external storage, so it is pointed back at App's, as
     * on a device where both agree; the manifest's okdownload provider gets the context as when
     * Android starts the app.
     */
    public static void prepareDownloads() {
        grantPermissions();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(App.APP_ROOT_DIRECTORY));
        org.robolectric.Robolectric.setupContentProvider(OkDownloadProvider.class);
    }

    /**
     * Signs the phone in through the stand-in as the SMS-code login does (code texted, then
     * login) and stores the token where the app keeps it; a user who signed in has seen the guide.
     */
    public static void signIn(String phone) {
        server();
        ApiManager.getApiManager().getApiService()
                .getVerifyCode(new com.zaltetec.olading.params.GetVerifyCodeParams(phone, "NATURAL_PERSON"))
                .blockingFirst();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cellPhone", phone);
        params.put("loginType", "BY_PHONE_CODE");
        params.put("verifyPhoneCode", server().store.smsCodes.get(phone));
        ApiBaseEntity<LoginBean> login = ApiManager.getApiManager().getApiService().login(params).blockingFirst();
        if (login.getCode() != 200) {
            throw new IllegalStateException("sign-in of " + phone + " failed: " + login.getMessage());
        }
        SPUtil.put(app(), "TOKEN", login.getData().getToken());
        SPUtil.put(app(), "FirstStart", false);
    }

    /** Runs the main looper (and its clock, by step) until the condition holds; false after 10 s. */
    public static boolean runUntil(BooleanSupplier done, Duration step) {
        return runUntil(done, step, 10_000);
    }

    public static boolean runUntil(BooleanSupplier done, Duration step, long realMillis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + realMillis;
        while (System.currentTimeMillis() < end) {
            looper.idle();
            if (done.getAsBoolean()) {
                return true;
            }
            looper.idleFor(step);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** The next activity the app started, waiting (network, timers) up to 10 s; null if none. */
    public static Intent nextStarted() {
        return nextStarted(10_000);
    }

    public static Intent nextStarted(long realMillis) {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, Duration.ofMillis(200), realMillis);
        return next[0];
    }

    /**
     * Clicks the view and runs what the click posted (ButterKnife's click listeners refuse every
     * click until the main looper has run their re-enabling post).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown view whose text is the given one (e.g. a toolbar text action). */
    public static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        click(view);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown views of the activity, in layout order (hints of empty fields too). */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if (text.length() == 0 && view instanceof EditText && tv.getHint() != null) {
                out.add("[" + tv.getHint() + "]");
            } else if (text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
