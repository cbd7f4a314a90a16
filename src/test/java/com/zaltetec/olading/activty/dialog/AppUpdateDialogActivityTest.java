package com.zaltetec.olading.activty.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.R;
import com.zaltetec.olading.application.App;
import com.zaltetec.olading.bean.InspectAppUpdateBean;
import com.zaltetec.stubserver.Store;

import java.io.File;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The update dialog: shows the new version, downloads its package with okdownload, then opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateDialogActivityTest {

    @Test
    public void downloadsThePackageAndOpensTheInstaller() {
        AppTesting.grantPermissions();
        // App's directories are fixed when its class loads, in an earlier test of this JVM; each test
        // gets a fresh external storage, so point it back at App's, as on a device where both agree.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(App.APP_ROOT_DIRECTORY));
        // the manifest's okdownload provider hands it the context when Android starts the app
        Robolectric.setupContentProvider(OkDownloadProvider.class);
        InspectAppUpdateBean bean = new InspectAppUpdateBean();
        bean.setNeedUpdate(true);
        bean.setLastVersion("9.0.0");
        bean.setUpdateContent("问题修复");
        bean.setUpdateType("UN_FORCE");
        // any file the stand-in serves stands for the package
        Store store = AppTesting.server().store;
        bean.setInstallPackage(store.fileUrl(store.archives.get(store.zcProtocolArchiveId).pages.get(0)));
        AppUpdateDialogActivity dialog = Robolectric.buildActivity(AppUpdateDialogActivity.class,
                new Intent(AppTesting.app(), AppUpdateDialogActivity.class).putExtra("data", bean)).setup().get();
        List<String> texts = AppTesting.texts(dialog);
        assertTrue(texts.contains("发现新版本v9.0.0"));
        assertTrue(texts.contains("问题修复"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());

        AppTesting.click(dialog.findViewById(R.id.btn_update));
        Intent install = AppTesting.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.zaltetec.tieqi.provider", install.getData().getAuthority());
        assertTrue(new File(App.DOWNLOAD_DIRECTORY, "olading-v9.0.0.apk").length() > 0);
    }
}
