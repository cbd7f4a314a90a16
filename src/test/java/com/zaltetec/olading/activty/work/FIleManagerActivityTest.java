package com.zaltetec.olading.activty.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.maning.mndialoglibrary.MProgressDialog;
import com.ralnetra.mylib.utils.SPUtil;
import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.MainTesting;
import com.zaltetec.olading.R;
import com.zaltetec.olading.activty.upcoming.TaxFileGeneralActivity;
import com.zaltetec.olading.adpter.FileManageAdapter;
import com.zaltetec.stubserver.Store;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The file manager: pages of ten, more at the end of the list, filtered by company. */
@RunWith(RobolectricTestRunner.class)
public class FIleManagerActivityTest {

    @Test
    public void filesComeInPagesAndFilterByCompany() {
        Store.User u = MainTesting.signedInUser("13700000401", "陈平", 1, 2);
        for (int i = 1; i <= 11; i++) {
            MainTesting.tax(u, "协议" + i, 1, true);
        }
        Store.TaxContract other = MainTesting.tax(u, "商务协议", 2, false);
        Store store = AppTesting.server().store;

        FIleManagerActivity activity = Robolectric.buildActivity(FIleManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        FileManageAdapter adapter = (FileManageAdapter) list.getAdapter();
        assertTrue(AppTesting.runUntil(() -> adapter.getData().size() == 10, Duration.ofMillis(50)));
        assertEquals("全部", ((TextView) activity.findViewById(R.id.tv_company_name)).getText().toString());

        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(AppTesting.runUntil(() -> adapter.getData().size() == 12, Duration.ofMillis(50)));

        Dialog filter = activity.getMDialog();
        activity.findViewById(R.id.ll_company).performClick();
        assertTrue(filter.isShowing());
        String company = store.enterprises.get(2).name;
        AppTesting.runUntil(() -> MainTesting.texts(filter.getWindow().getDecorView()).contains(company), Duration.ofMillis(50));
        MainTesting.click(filter.getWindow().getDecorView(), company);
        assertTrue(AppTesting.runUntil(() -> adapter.getData().size() == 1, Duration.ofMillis(50)));
        assertEquals(company, ((TextView) activity.findViewById(R.id.tv_company_name)).getText().toString());

        AppTesting.runUntil(() -> MainTesting.texts(list).contains("商务协议"), Duration.ofMillis(50));
        MainTesting.click(list, "商务协议");
        Intent next = AppTesting.nextStarted();
        assertEquals(TaxFileGeneralActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other.id, next.getIntExtra("contractId", 0));
        assertEquals("WAIT_SIGN", next.getStringExtra("contractStatus"));
    }

    @Test
    public void aFailedCompanyListStillLoadsAllFiles() {
        Store.User u = MainTesting.signedInUser("13700000402", "林峰", 1);
        MainTesting.tax(u, "协议", 1, true);
        // a company the server no longer holds makes its enterprise list fail (HTTP 500)
        u.roles.put(9999, "CONTRACT_EMPLOYEE");

        FIleManagerActivity activity = Robolectric.buildActivity(FIleManagerActivity.class).setup().get();
        FileManageAdapter adapter = (FileManageAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        assertTrue(AppTesting.runUntil(() -> adapter.getData().size() == 1, Duration.ofMillis(50)));
        assertFalse(MProgressDialog.isShowing());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        Store.User u = MainTesting.signedInUser("13700000403", "苏青", 1);
        for (int i = 1; i <= 12; i++) {
            MainTesting.tax(u, "协议" + i, 1, true);
        }
        FIleManagerActivity activity = Robolectric.buildActivity(FIleManagerActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        FileManageAdapter adapter = (FileManageAdapter) list.getAdapter();
        assertTrue(AppTesting.runUntil(() -> adapter.getData().size() == 10, Duration.ofMillis(50)));

        // the login expires before page 2; signed in again, the user taps the failed footer
        AppTesting.server().store.sessions.remove((String) SPUtil.get(activity, "TOKEN", ""));
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(AppTesting.runUntil(() -> MainTesting.texts(list).contains("加载失败，点击重试"), Duration.ofMillis(50)));
        AppTesting.signIn("13700000403");
        MainTesting.click(list, "加载失败，点击重试");
        assertTrue(AppTesting.runUntil(() -> adapter.getData().size() == 12, Duration.ofMillis(50)));
    }
}
