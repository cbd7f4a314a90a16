package com.ralnetra.mylib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnetra.mylib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** A fragment whose view is one TextView; it listens for one broadcast action. */
    public static class SampleFragment extends BaseFragment {
        int refreshes;
        Intent received;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            child = inflater.inflate(R.layout.item_dialog_bottom_list_menu_layout, container, false);
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void registerReceiver(IntentFilter intentFilter) {
            intentFilter.addAction(SampleScreen.ACTION);
        }

        @Override
        public void receiveBroadcast(Context context, Intent intent) {
            received = intent;
        }

        @Override
        public void refresh() {
            super.refresh();
            refreshes++;
        }
    }

    @Test
    public void wrapsTheFragmentInTheBaseLayoutWithStatusAreaBroadcastsAndToasts() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SampleFragment fragment = new SampleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewGroup content = fragment.getView().findViewById(R.id.llFragmentContent);
        assertSame(fragment.child, content.getChildAt(0));

        View status = fragment.getView().findViewById(R.id.llStatus);
        fragment.showStatusError(R.mipmap.icon_status_success, "加载失败");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("加载失败", ((TextView) fragment.getView().findViewById(R.id.tvStatus)).getText().toString());
        status.performClick();
        assertEquals(1, fragment.refreshes);
        assertEquals(View.GONE, status.getVisibility());

        // below an anchor view the status area still lays out in the base layout
        fragment.showStatusError(fragment.child, R.mipmap.icon_status_success, "暂无数据");
        shadowOf(Looper.getMainLooper()).idle();
        int exactly = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
        fragment.getView().measure(exactly, exactly);
        assertEquals(View.VISIBLE, status.getVisibility());

        host.sendBroadcast(new Intent(SampleScreen.ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.received != null);

        fragment.showTs("已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }
}
