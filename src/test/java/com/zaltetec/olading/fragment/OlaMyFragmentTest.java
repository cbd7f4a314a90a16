package com.zaltetec.olading.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralnetra.mylib.utils.SPUtil;
import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.MainTesting;
import com.zaltetec.olading.R;
import com.zaltetec.olading.activty.OladingActivity;
import com.zaltetec.olading.activty.login.VerifyLoginActivity;
import com.zaltetec.olading.activty.work.FIleManagerActivity;
import com.zaltetec.stubserver.Store;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The me tab: the profile, a new head picture, the way to the file manager, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class OlaMyFragmentTest {

    @Test
    public void profileHeadPictureAndLogout() throws Exception {
        Store.User u = MainTesting.signedInUser("13700000701", "卫青", 1);
        OladingActivity activity = Robolectric.buildActivity(OladingActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.navigation_view)).setSelectedItemId(R.id.tab_my);
        AppTesting.runUntil(() -> false, Duration.ofMillis(10), 50);
        Fragment my = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OlaMyFragment).findFirst().get();
        List<String> texts = MainTesting.texts(my.requireView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("卫青", "137****0701", "已认证")));

        my.requireView().findViewById(R.id.ll_file_manage).performClick();
        assertEquals(FIleManagerActivity.class.getName(), AppTesting.nextStarted().getComponent().getClassName());

        // 相册 in the head-picture menu opens the selector
        my.requireView().findViewById(R.id.img_head_icon).performClick();
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppTesting.runUntil(() -> MainTesting.texts(menu).contains("相册"), Duration.ofMillis(50));
        MainTesting.click(menu, "相册");
        assertEquals(PictureSelectorActivity.class.getName(), AppTesting.nextStarted().getComponent().getClassName());

        // the cropped picture the selector hands back is uploaded and becomes the head picture
        File picture = new File(activity.getCacheDir(), "head.png");
        Files.write(picture.toPath(), Store.png(64, 64, 0x3F7BF4));
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCutPath(picture.getPath());
        my.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertTrue(AppTesting.runUntil(() -> !u.headImageId.isEmpty(), Duration.ofMillis(50)));

        my.requireView().findViewById(R.id.exit_login).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(com.ralnetra.mylib.R.id.btn_commit).performClick();
        Intent next = AppTesting.nextStarted();
        assertEquals(VerifyLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("", SPUtil.get(activity, "TOKEN", ""));
    }
}
