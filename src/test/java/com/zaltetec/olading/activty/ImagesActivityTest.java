package com.zaltetec.olading.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.MainTesting;
import com.zaltetec.olading.R;
import com.zaltetec.olading.activty.upcoming.TaxFileGeneralActivity;
import com.zaltetec.stubserver.Store;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A document's page tapped in its list opens the picture viewer on that page. */
@RunWith(RobolectricTestRunner.class)
public class ImagesActivityTest {

    @Test
    public void tappedPageOpensTheViewerThere() {
        Store.User u = MainTesting.signedInUser("13700000601", "蒋雯", 1);
        Store.TaxContract t = MainTesting.tax(u, "两页协议", 1, false);
        TaxFileGeneralActivity.Companion.start(Robolectric.buildActivity(Activity.class).get(), t.id, "WAIT_SIGN");
        TaxFileGeneralActivity file = Robolectric.buildActivity(TaxFileGeneralActivity.class,
                AppTesting.nextStarted()).setup().get();
        RecyclerView pages = file.findViewById(R.id.recycler_view);
        assertTrue(AppTesting.runUntil(() -> pages.getChildCount() == 2, Duration.ofMillis(50)));
        pages.getChildAt(1).performClick();

        Intent viewer = AppTesting.nextStarted();
        assertEquals(AppTesting.server().store.pageUrls(t.archiveId), viewer.getStringArrayListExtra("data"));
        ImagesActivity activity = Robolectric.buildActivity(ImagesActivity.class, viewer).setup().get();
        TextView index = activity.findViewById(R.id.index);
        ViewPager pager = activity.findViewById(R.id.img_viewpager);
        assertEquals("2/2", index.getText().toString());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(0);
        assertEquals("1/2", index.getText().toString());
        // a tap on the picture closes the viewer
        android.view.View photo = pager.getChildAt(0);
        long now = android.os.SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(AppTesting.runUntil(activity::isFinishing, Duration.ofMillis(100)));
    }
}
