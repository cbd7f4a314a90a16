package com.zaltetec.olading.activty.upcoming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.MainTesting;
import com.zaltetec.olading.R;
import com.zaltetec.olading.application.App;
import com.zaltetec.olading.activty.dialog.EmailTipsDialogActivity;
import com.zaltetec.olading.activty.dialog.VerificationPhoneNumDialogActivity;
import com.zaltetec.stubserver.Store;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tax protocol's pages and the action its status offers: sign, or download its PDF / send by mail. */
@RunWith(RobolectricTestRunner.class)
public class TaxFileGeneralActivityTest {

    private TaxFileGeneralActivity open(Store.TaxContract t, String status) {
        TaxFileGeneralActivity.Companion.start(Robolectric.buildActivity(Activity.class).get(), t.id, status);
        TaxFileGeneralActivity activity = Robolectric.buildActivity(TaxFileGeneralActivity.class,
                AppTesting.nextStarted()).setup().get();
        Button btn = activity.findViewById(R.id.btn);
        assertTrue(AppTesting.runUntil(() -> btn.getVisibility() == View.VISIBLE, Duration.ofMillis(50)));
        return activity;
    }

    @Test
    public void waitingProtocolShowsItsPagesAndSignAsksForVerification() {
        Store.User u = MainTesting.signedInUser("13700000201", "周岚", 1);
        Store.TaxContract t = MainTesting.tax(u, "灵活用工协议", 1, false);
        TaxFileGeneralActivity activity = open(t, "WAIT_SIGN");

        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        Button btn = activity.findViewById(R.id.btn);
        assertEquals("签署", btn.getText().toString());
        btn.performClick();
        Intent verify = AppTesting.nextStarted();
        assertEquals(VerificationPhoneNumDialogActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(24, verify.getIntExtra("verifyType", 0));
        assertEquals(t.id, ((HashMap<?, ?>) verify.getSerializableExtra("params")).get("contractId"));

        // the verification dialogs close this screen once the protocol is signed
        activity.sendBroadcast(new Intent("com.zaltetec.tieqi_FINISH_TAX_FILE_GENERAL_ACTIVITY"));
        assertTrue(AppTesting.runUntil(activity::isFinishing, Duration.ofMillis(50)));
    }

    @Test
    public void signedProtocolIsSentToTheBoundMail() {
        Store.User u = MainTesting.signedInUser("13700000202", "吴桐", 1);
        u.email = "wutong@example.com";
        MainTesting.loadProfile();
        Store.TaxContract t = MainTesting.tax(u, "个税代扣协议", 1, true);
        TaxFileGeneralActivity activity = open(t, "COMPLETE");

        Button btn = activity.findViewById(R.id.btn);
        assertEquals("下载", btn.getText().toString());
        btn.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        AppTesting.runUntil(() -> MainTesting.texts(menu.getWindow().getDecorView()).contains("发送至邮箱"), Duration.ofMillis(50));
        MainTesting.click(menu.getWindow().getDecorView(), "发送至邮箱");

        Intent tips = AppTesting.nextStarted();
        assertEquals(EmailTipsDialogActivity.class.getName(), tips.getComponent().getClassName());
        Store store = AppTesting.server().store;
        String[] mail = store.outbox.get(store.outbox.size() - 1);
        assertEquals("wutong@example.com", mail[0]);
        assertEquals("文件：个税代扣协议", mail[1]);
    }

    @Test
    public void signedProtocolDownloadsAsItsPdf() throws Exception {
        AppTesting.prepareDownloads();
        Store.User u = MainTesting.signedInUser("13700000203", "郑雨", 1);
        Store.TaxContract t = MainTesting.tax(u, "劳务协议", 1, true);
        TaxFileGeneralActivity activity = open(t, "COMPLETE");

        activity.findViewById(R.id.btn).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        AppTesting.runUntil(() -> MainTesting.texts(menu.getWindow().getDecorView()).contains("下载到本地文件夹"), Duration.ofMillis(50));
        MainTesting.click(menu.getWindow().getDecorView(), "下载到本地文件夹");
        assertTrue(AppTesting.runUntil(() -> "劳务协议.pdf已下载至根目录olading文件夹".equals(ShadowToast.getTextOfLatestToast()),
                Duration.ofMillis(50)));
        String pdf = new String(Files.readAllBytes(Paths.get(App.DOWNLOAD_DIRECTORY, "劳务协议.pdf")), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-1.4"));
        assertTrue(pdf.contains("/Type /Pages /Kids [3 0 R 4 0 R ] /Count 2"));
        assertTrue(pdf.endsWith("%%EOF\n"));
    }
}
