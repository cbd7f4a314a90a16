/*
 * Runs the face capture step: it checks camera, microphone and phone-state permissions, then hosts
 * the record fragment and later swaps in the result fragment. Outcomes go to the shared SDK
 * singleton. Failure paths run through finishWithError or onStop, which set or read the SDK's
 * finished flag and report a code to the secure result listener if one is registered. onCreate
 * resets the flag to false, so any stop before a result is delivered counts as an abandoned
 * session and deletes the recorded video and picture. Those media files are deleted again in
 * onDestroy.
 */
package com.webank.faceaction.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.webank.faceaction.R;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;
import com.webank.faceaction.ui.component.ConfirmDialog;
import com.webank.faceaction.ui.fragment.FaceRecordFragment;
import com.webank.faceaction.ui.fragment.FaceResultFragment;
import com.webank.normal.tools.WLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 人脸开始activity
 */

public class FaceVerifyActivity extends Activity {
    /**
     * fragment类型
     */
    public enum PageType {
        /**
         * Keys into fragmentMap; each name also serves as the fragment tag in replaceFragment.
         */
        FaceRecordFragment, FaceResultFragment;
    }

    /**
     * Both context and activity point at this instance once onCreate has run; checkPermissions
     * returns early if context is still null.
     */
    private Context context;
    private Activity activity;
    private ConfirmDialog permissionDialog;
    private WbCloudFaceVerifySdk sdk;
    /**
     * Static and filled once when the class loads. replaceFragment builds fragments from it by
     * reflection, so every listed class needs an accessible no-argument constructor.
     */
    private static Map<PageType, Class<?>> fragmentMap = new HashMap<>();

    static {
        fragmentMap.put(PageType.FaceRecordFragment, FaceRecordFragment.class);
        fragmentMap.put(PageType.FaceResultFragment, FaceResultFragment.class);
    }

    /**
     * The finished flag is set first so the onStop that follows finish() sees it and does not
     * report a second result. The dialog is dismissed and cleared so it cannot show over a closing
     * activity.
     */
    private void finishWithError(int code, String msg) {
        sdk.setIsFinishedVerify(true);
        if (sdk.getFaceVerifyResultForSecureListener() != null) {
            sdk.getFaceVerifyResultForSecureListener().onFinish(code, false, null, msg, null,null);
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        finish();
    }

    /**
     * Static, and tolerant of empty paths and files that are already gone; a failed delete is only
     * logged, never retried.
     */
    private static void deleteMediaFiles(String videoPath, String picPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            File video = new File(videoPath);
            if (video.exists()) {
                if (!video.delete()) {
                    WLogger.i("video file detele failed!");
                }
            }
        }
        if (!TextUtils.isEmpty(picPath)) {
            File picture = new File(picPath);
            if (picture.exists()) {
                if (!picture.delete()) {
                    WLogger.i("Picture file detele failed!");
                }
            }
        }
    }

    /**
     * Three outcomes: all permissions granted shows the record fragment at once; some missing with
     * a rationale to show opens the confirm dialog; otherwise the system request goes straight
     * out. Both request paths use code 1024, which onRequestPermissionsResult matches.
     */
    private void checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            WLogger.w("FaceVerifyActivity", "didnt get permission,ask for it!");
            // A rationale is due when the user has denied a permission before without choosing not
            // to be asked again, so the dialog explains before asking.
            boolean shouldAsk = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO)
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
            if (shouldAsk) {
                WLogger.w("FaceVerifyActivity", "asking for it in dialog!");
                // The dialog is built once and reused on later calls.
                if (permissionDialog == null) {
                    if (context == null) {
                        return;
                    }
                    permissionDialog = new ConfirmDialog(context)
                            .setTitleText(getString(R.string.wbcf_tips))
                            .setContentText(getString(R.string.wbcf_tips_open_permission))
                            .setPositiveText(getString(R.string.wbcf_go_set))
                            .setNegativeText(getString(R.string.wbcf_cancle));
                    permissionDialog.setDialogListener(new ConfirmDialog.DialogListener() {
                        @Override
                        public void onPositiveClick() {
                            ActivityCompat.requestPermissions(activity, new String[]{
                                            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                            Manifest.permission.READ_PHONE_STATE},
                                    1024);
                            // Dismissed but not cleared, so the same dialog object is reused if
                            // permissions are checked again.
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }

                        @Override
                        public void onNegativeClick() {
                            WLogger.e("FaceVerifyActivity", "user didnt open permissions!");
                            // finishWithError already dismisses and nulls the field, so the null
                            // check below skips a second dismiss.
                            finishWithError(40000, "用户拒绝打开权限");
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        }
                    });
                }
                // Showing a dialog on a finishing activity can throw a bad window token error, so
                // it is skipped then.
                if (!isFinishing()) {
                    permissionDialog.show();
                }
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_PHONE_STATE},
                        1024);
            }
        } else {
            WLogger.w("FaceVerifyActivity", "already get permission,no need to ask!");
            showRecordFragment();
        }

    }

    /**
     * Each denial has its own code and message (camera 41000, mic 42000, phone state 43000), all
     * delivered through finishWithError.
     */
    private void onCameraDenied() {
        WLogger.e("FaceVerifyActivity", "Didn't get camera permission!");
        finishWithError(41000, "用户没有授权相机权限");
    }

    private void onMicDenied() {
        WLogger.e("FaceVerifyActivity", "Didn't get mic permission!");
        finishWithError(42000, "用户没有授权录音权限");
    }

    private void onPhoneStateDenied() {
        WLogger.e("FaceVerifyActivity", "Didn't get read_phone permission!");
        finishWithError(43000, "用户没有授权读取手机状态权限");
    }

    private void showRecordFragment() {
        FaceRecordFragment fragment = new FaceRecordFragment();
        // Added without a tag, so replaceFragment's lookup by the FaceRecordFragment name returns
        // null for this instance; its replace call still swaps out whatever is in the container.
        getFragmentManager().beginTransaction().add(R.id.mid_fragment_container, fragment).commit();
    }

    protected void setFullScreen() {
        View decorView = null;
        // lower api
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT < 19) { // lower api
            return;
        } else {
            decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Creates the fragment for the page type by reflection and attaches the bundle as its
     * arguments; if creation fails the stack trace is printed and no transaction is made. The
     * fragment is tagged with its enum name and committed allowing state loss, so a switch after
     * the state is saved does not throw but may be lost on restore.
     */
    public void replaceFragment(PageType name, Bundle bundle) {
        WLogger.d("test","replaceFragment");
        // An unmapped type gives null, and the following newInstance call then throws
        // NullPointerException, which the catch below turns into a silent return.
        Class<?> cls = FaceVerifyActivity.fragmentMap.get(name);
        Fragment fragment;
        try {
            fragment = (Fragment) cls.newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
        Fragment recordFragment = this.getFragmentManager().findFragmentByTag(PageType.FaceRecordFragment.name());
        // An existing record fragment under its tag is removed explicitly, and only when moving to
        // the result page.
        if (name.equals(PageType.FaceResultFragment) && recordFragment != null
                && (recordFragment instanceof FaceRecordFragment)) {
            transaction = transaction.remove(recordFragment);
            Log.i("FaceVerifyActivity", "remove");
        }
        transaction.replace(R.id.mid_fragment_container, fragment, name.name()).commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sdk = WbCloudFaceVerifySdk.getInstance();
        // As on the consent page, the theme must be chosen before super.onCreate and
        // setContentView.
        int theme = sdk.getColorMode().equals("white") ? R.style.wbcfMidFaceThemeWhite : R.style.wbcfMidFaceThemeBlack;
        setTheme(theme);
        setFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wbcfmid_face_verify_layout);
        this.context = this;
        this.activity = this;
        // Reset for each new session so onStop treats any early exit as unfinished.
        sdk.setIsFinishedVerify(false);
        // Runtime permissions exist from API 23; below that they are granted at install, so the
        // record fragment can be shown directly.
        if (Build.VERSION.SDK_INT >= 23) {
            WLogger.d("FaceVerifyActivity", "begin askForPermission the sdk version is" + Build.VERSION.SDK_INT);
            checkPermissions();
        } else {
            WLogger.d("FaceVerifyActivity", "no need to askForPermission the sdk version is" + Build.VERSION.SDK_INT);
            showRecordFragment();
        }
    }

    @Override
    protected void onDestroy() {
        WLogger.d("FaceVerifyActivity", "Activity onDestroy");
        super.onDestroy();
        // The static Release call runs on every destroy, and media are deleted whether or not
        // verification finished.
        YoutuLiveCheck.Release();
        deleteMediaFiles(sdk.getVideoPath(), sdk.getPicPath());
    }

    @Override
    protected void onPause() {
        WLogger.d("FaceVerifyActivity", "Activity onPause");
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        // Only request code 1024 is handled; other codes are ignored.
        switch (requestCode) {
            case 1024: {
                // Results follow request order: camera, mic, phone state. For example {GRANTED,
                // DENIED, GRANTED} passes the camera check, fails at index 1 and calls
                // onMicDenied, reporting 42000. An empty array, which the system delivers when a
                // request is interrupted, leaves the activity as it is and reports nothing.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        WLogger.i("FaceVerifyActivity", "get camera permission!");
                        // 2、获取读取录音权限
                        if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            WLogger.i("FaceVerifyActivity", "get mic permission!");
                            if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                                WLogger.i("FaceVerifyActivity", "get read_phone permission!");
                                WLogger.i("FaceVerifyActivity", "get all permission! Go on Verify!");
                                showRecordFragment();
                            } else {
                                // 读取手机状态权限被拒绝
                                onPhoneStateDenied();
                            }
                        } else {
                            // 录音权限被拒绝
                            onMicDenied();
                        }
                    } else {
                        onCameraDenied();
                    }
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        WLogger.d("FaceVerifyActivity", "Activity onResume");
        super.onResume();
    }

    @Override
    protected void onStop() {
        WLogger.d("FaceVerifyActivity", "Activity onStop");
        super.onStop();

        // 如果当前activity被挂起或者退出时，没走到sdk的onFinish()方法，这里主动删除录制的音视频并关闭页面
        if (!sdk.isFinishedVerify()) {
            WLogger.i("FaceVerifyActivity", "onPause quit faceVerify");
            deleteMediaFiles(sdk.getVideoPath(), sdk.getPicPath());

            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                sdk.getFaceVerifyResultForSecureListener().onFinish(20000, false, null, "activity onStop", null,null);
            }
            if (permissionDialog != null) {
                permissionDialog.dismiss();
                permissionDialog = null;
            }
            finish();
        }
    }

}
