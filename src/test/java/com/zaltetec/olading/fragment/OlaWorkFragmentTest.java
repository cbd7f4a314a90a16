package com.zaltetec.olading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralnetra.mylib.utils.SPUtil;
import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.MainTesting;
import com.zaltetec.olading.R;
import com.zaltetec.olading.activty.OladingActivity;
import com.zaltetec.olading.tieqi.activity.TieqiMaiinActivity;
import com.zaltetec.stubserver.Store;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The work tab: the current enterprise, switching to another one, and the way into Tieqi. */
@RunWith(RobolectricTestRunner.class)
public class OlaWorkFragmentTest {

    private View workTab(OladingActivity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation_view)).setSelectedItemId(R.id.tab_work);
        AppTesting.runUntil(() -> false, Duration.ofMillis(10), 50);
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OlaWorkFragment) {
                return f.requireView();
            }
        }
        throw new AssertionError("work tab not shown");
    }

    @Test
    public void switchingEnterpriseTakesTheNewTokenAndName() {
        MainTesting.signedInUser("13700000301", "郑和", 1, 2);
        Store store = AppTesting.server().store;
        OladingActivity activity = Robolectric.buildActivity(OladingActivity.class).setup().get();
        View work = workTab(activity);
        TextView name = work.findViewById(R.id.tv_company_name);
        assertEquals(store.enterprises.get(1).name, name.getText().toString());

        work.findViewById(R.id.ll_company).performClick();
        PopupWindow popup = shadowOf(AppTesting.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        AppTesting.runUntil(() -> MainTesting.texts(popup.getContentView()).contains(store.enterprises.get(2).name),
                Duration.ofMillis(50));
        String oldToken = (String) SPUtil.get(activity, "TOKEN", "");
        MainTesting.click(popup.getContentView(), store.enterprises.get(2).name);

        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), AppTesting.runUntil(
                () -> name.getText().toString().equals(store.enterprises.get(2).name), Duration.ofMillis(50)));
        String newToken = (String) SPUtil.get(activity, "TOKEN", "");
        assertNotEquals(oldToken, newToken);
        assertEquals(2, store.sessions.get(newToken).enterprise);
        // the main screen made anew shows the company switched to
        View again = workTab(Robolectric.buildActivity(OladingActivity.class).setup().get());
        assertEquals(store.enterprises.get(2).name, ((TextView) again.findViewById(R.id.tv_company_name)).getText().toString());

        work.findViewById(R.id.tieqi).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TieqiMaiinActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void oneEnterpriseHasNoSwitchArrow() {
        MainTesting.signedInUser("13700000302", "冯远", 1);
        OladingActivity activity = Robolectric.buildActivity(OladingActivity.class).setup().get();
        View work = workTab(activity);
        assertEquals(View.GONE, work.findViewById(R.id.iv_arrow).getVisibility());
        work.findViewById(R.id.ll_company).performClick();
        assertEquals(null, shadowOf(AppTesting.app()).getLatestPopupWindow());
    }
}
