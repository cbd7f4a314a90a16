package com.zaltetec.olading.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import org.robolectric.shadows.ShadowToast;

/** The main screen: its tabs, the to-do tab's list from the backend, and leaving with back. */
@RunWith(RobolectricTestRunner.class)
public class OladingActivityTest {

    @Test
    public void toDoListComesFromTheBackendAndOpensTheTaxFile() {
        Store.User u = MainTesting.signedInUser("13700000101", "赵敏", 1);
        Store.TaxContract waiting = MainTesting.tax(u, "待签税务协议", 1, false);
        MainTesting.tax(u, "已签税务协议", 1, true);

        OladingActivity activity = Robolectric.buildActivity(OladingActivity.class).setup().get();
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        assertEquals(3, menu.size());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(AppTesting.runUntil(() -> MainTesting.texts(list).contains("待签税务协议"), Duration.ofMillis(50)));
        assertFalse(MainTesting.texts(list).contains("已签税务协议"));

        MainTesting.click(list, "待签税务协议");
        Intent next = AppTesting.nextStarted();
        assertEquals(TaxFileGeneralActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(waiting.id, next.getIntExtra("contractId", 0));
        assertEquals("WAIT_SIGN", next.getStringExtra("contractStatus"));
    }

    @Test
    public void workTabIsRemovedWhenTheUserBelongsToNoEnterprise() {
        MainTesting.signedInUser("13700000102", "钱多");
        OladingActivity activity = Robolectric.buildActivity(OladingActivity.class).setup().get();
        Menu menu = ((BottomNavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        assertEquals(2, menu.size());
        assertNull(menu.findItem(R.id.tab_work));
    }

    @Test
    public void backOnceWarnsBackTwiceExits() {
        MainTesting.signedInUser("13700000103", "孙立", 1);
        OladingActivity activity = Robolectric.buildActivity(OladingActivity.class).setup().get();
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, up));
        assertEquals(activity.getString(R.string.quit_app_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onKeyUp(KeyEvent.KEYCODE_BACK, up);
        assertTrue(activity.isFinishing());
    }
}
