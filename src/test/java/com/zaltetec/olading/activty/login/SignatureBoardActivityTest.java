package com.zaltetec.olading.activty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.R;
import com.zaltetec.stubserver.Store;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The signature board: a drawn signature becomes a picture, uploaded and added as a signature. */
@RunWith(RobolectricTestRunner.class)
public class SignatureBoardActivityTest {

    private SignatureBoardActivity activity;

    @Before
    public void setUp() {
        AppTesting.signIn("13911110040");
        SignatureBoardActivity.start(AppTesting.host(), true);
        activity = Robolectric.buildActivity(SignatureBoardActivity.class, AppTesting.nextStarted()).setup().get();
    }

    @Test
    public void drawnSignatureIsUploadedAsTheDefault() {
        View board = ((ViewGroup) activity.findViewById(R.id.fl_board)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 30, 0));
        AppTesting.click(activity.findViewById(R.id.btn_save));

        AppTesting.runUntil(activity::isFinishing, Duration.ofMillis(50));
        assertTrue(activity.isFinishing());
        Store.User user = AppTesting.server().store.userByPhone("13911110040");
        Store.Signature sig = AppTesting.server().store.signatures.stream()
                .filter(s -> s.userId == user.id).findFirst().get();
        assertTrue(sig.isDefault);
        assertTrue(AppTesting.server().store.archives.get(sig.imageId).width > 0);
        assertTrue(shadowOf(AppTesting.app()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.zaltetec.tieqi_REFHRES_MY_SIGN_LIST".equals(i.getAction())));
    }

    @Test
    public void emptyBoardIsNotSaved() {
        AppTesting.click(activity.findViewById(R.id.btn_save));
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
