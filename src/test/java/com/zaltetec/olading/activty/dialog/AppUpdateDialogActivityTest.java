package com.zaltetec.olading.activty.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.BuildConfig;
import com.zaltetec.olading.R;
import com.zaltetec.olading.application.App;
import com.zaltetec.olading.bean.InspectAppUpdateBean;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.params.InspectAppUpdateParams;
import com.zaltetec.stubserver.Store;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The update dialog: shows the new version, downloads its package with okdownload, then opens the installer; a failed download closes it. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateDialogActivityTest {

    private static AppUpdateDialogActivity open(InspectAppUpdateBean bean) {
        AppTesting.prepareDownloads();
        return Robolectric.buildActivity(AppUpdateDialogActivity.class,
                new Intent(AppTesting.app(), AppUpdateDialogActivity.class).putExtra("data", bean)).setup().get();
    }

    @Test
    public void downloadsThePackageOfTheLatestVersionAndOpensTheInstaller() throws Exception {
        Store store = AppTesting.server().store;
        store.latestVersion = "9.0.0";
        InspectAppUpdateBean bean;
        try {
            bean = ApiManager.getApiManager().getApiService()
                    .inspectAppUpdate(new InspectAppUpdateParams("android", BuildConfig.VERSION_NAME)).blockingFirst().getData();
        } finally {
            store.latestVersion = "1.4.1";
        }
        AppUpdateDialogActivity dialog = open(bean);
        List<String> texts = AppTesting.texts(dialog);
        assertTrue(texts.contains("发现新版本v9.0.0"));
        assertTrue(texts.contains("问题修复与体验优化"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());

        AppTesting.click(dialog.findViewById(R.id.btn_update));
        Intent install = AppTesting.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.zaltetec.tieqi.provider", install.getData().getAuthority());
        try (ZipFile apk = new ZipFile(new File(App.DOWNLOAD_DIRECTORY, "olading-v9.0.0.apk"))) {
            assertTrue(new String(apk.getInputStream(apk.getEntry("META-INF/MANIFEST.MF")).readAllBytes(),
                    StandardCharsets.UTF_8).contains("Version-Name: 9.0.0"));
        }
    }

    @Test
    public void aMissingPackageFailsTheDownloadAndClosesTheDialog() {
        InspectAppUpdateBean bean = new InspectAppUpdateBean();
        bean.setLastVersion("9.0.1");
        bean.setUpdateType("UN_FORCE");
        bean.setInstallPackage(AppTesting.server().store.fileUrl("no-such-archive"));
        AppUpdateDialogActivity dialog = open(bean);

        AppTesting.click(dialog.findViewById(R.id.btn_update));
        assertTrue(AppTesting.runUntil(dialog::isFinishing, Duration.ofMillis(50)));
        assertNull(shadowOf(AppTesting.app()).getNextStartedActivity());
        assertFalse(new File(App.DOWNLOAD_DIRECTORY, "olading-v9.0.1.apk").exists());
    }
}
