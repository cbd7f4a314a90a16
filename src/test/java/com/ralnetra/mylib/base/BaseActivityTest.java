package com.ralnetra.mylib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.maning.mndialoglibrary.MProgressDialog;
import com.ralnetra.mylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private SampleScreen start() {
        ActivityController<SampleScreen> controller = Robolectric.buildActivity(SampleScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void wrapsTheScreenInTheBaseLayoutWithTitleActionsAndStatusArea() {
        SampleScreen screen = start();

        // the screen's own layout sits in llContent, under the toolbar that is the action bar
        ViewGroup content = screen.findViewById(R.id.llContent);
        assertSame(screen.findViewById(R.id.phone_num), content.getChildAt(0));
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertSame(toolbar, screen.getToolbar());
        assertNotNull(screen.getSupportActionBar());

        screen.setTitle("合同");
        assertEquals("合同", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        int[] clicks = {0};
        screen.setRightTextAction("筛选", v -> clicks[0]++);
        TextView action = (TextView) toolbar.getChildAt(toolbar.getChildCount() - 1);
        assertEquals("筛选", action.getText().toString());
        action.performClick();
        action.performClick(); // a second tap within 500 ms is dropped
        assertEquals(1, clicks[0]);

        View status = screen.findViewById(R.id.llStatus);
        screen.showStatusError(R.mipmap.icon_status_success, "暂无数据");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("暂无数据", ((TextView) screen.findViewById(R.id.tvStatus)).getText().toString());
        status.performClick(); // retry
        assertEquals(1, screen.refreshes);
        assertEquals(View.GONE, status.getVisibility());
    }

    @Test
    public void showsLoadingStatusDialogsAndToasts() {
        SampleScreen screen = start();

        screen.showLoading("加载中");
        assertTrue(MProgressDialog.isShowing());
        screen.dismissLoading();
        assertFalse(MProgressDialog.isShowing());

        screen.showTs("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        screen.showSuccess("提交成功");
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(success.isShowing());
        assertTrue(screen.isFinishing()); // showSuccess closes the screen after two seconds
    }

    @Test
    public void deliversItsBroadcastsAndShowsTheKeyboard() {
        SampleScreen screen = start();

        Intent ping = new Intent(SampleScreen.ACTION).putExtra("n", 7);
        screen.sendBroadcast(ping);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.received);
        assertEquals(7, screen.received.getIntExtra("n", 0));

        // with no focused view the keyboard is forced open
        InputMethodManager imm = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        screen.showKeyboard(true);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }
}
