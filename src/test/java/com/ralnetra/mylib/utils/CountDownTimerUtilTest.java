package com.ralnetra.mylib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerUtilTest {

    @Test
    public void countsTheButtonDownThenGivesItBack() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        button.setClickable(true);
        CountDownTimerUtil.CreateDefaultCountDownTimer(button).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s后重发", button.getText().toString());
        assertFalse(button.isClickable());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30s后重发", button.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }
}
