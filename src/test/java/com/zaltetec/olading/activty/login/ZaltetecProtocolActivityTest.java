package com.zaltetec.olading.activty.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.tieqi.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The platform protocol: its pages from the archive, then signing it opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ZaltetecProtocolActivityTest {

    @Test
    public void pagesAreShownAndSigningOpensTheMainScreen() {
        String phone = "13911110030";
        AppTesting.signIn(phone);
        boolean[] loaded = {false};
        UserHelper.getInstance().getUserInfo(null, bean -> loaded[0] = true);
        AppTesting.runUntil(() -> loaded[0], Duration.ofMillis(50));
        assertTrue(AppTesting.server().store.userByPhone(phone).needTaxProtocolSign);

        ZaltetecProtocolActivity activity = Robolectric.buildActivity(ZaltetecProtocolActivity.class).setup().get();
        RecyclerView pages = activity.findViewById(R.id.recycler_view);
        AppTesting.runUntil(() -> pages.getAdapter() != null, Duration.ofMillis(50));
        assertEquals(2, pages.getAdapter().getItemCount());
        assertEquals("", activity.<TextView>findViewById(R.id.tv_page_index).getText().toString());

        AppTesting.clickText(activity, "签署");
        assertEquals("com.zaltetec.olading.activty.OladingActivity", AppTesting.nextStarted().getComponent().getClassName());
        assertFalse(AppTesting.server().store.userByPhone(phone).needTaxProtocolSign);
    }
}
