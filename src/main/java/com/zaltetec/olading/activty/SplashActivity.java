/*
 * Launch screen that decides where the user goes next. On Android 6.0 and above it first makes
 * sure storage, camera and phone-state permissions are held, explaining them and then asking. Next
 * it asks the server whether this version needs an update. After that it routes from shared
 * preferences: a first start goes to the guide, no network or no saved token goes to
 * `VerifyLoginActivity`, and otherwise the token is refreshed and the user's status picks login or
 * the main screen. Each normal route waits 3 seconds before starting the next screen and finishing
 * this one.
 */
package com.zaltetec.olading.activty;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.LogUtil;
import com.ralnetra.mylib.utils.NetUtil;
import com.ralnetra.mylib.utils.PermissionUtil;
import com.ralnetra.mylib.utils.SPUtil;
import com.ralnetra.mylib.utils.StringUtil;
import com.ralnetra.mylib.utils.ToastUtil;
import com.ralnetra.mylib.widget.SimpleDialog;
import com.zaltetec.olading.BuildConfig;
import com.zaltetec.olading.R;
import com.zaltetec.olading.activty.dialog.AppUpdateDialogActivity;
import com.zaltetec.olading.activty.login.PwdLoginActivity;
import com.zaltetec.olading.activty.login.VerifyLoginActivity;
import com.zaltetec.olading.application.App;
import com.zaltetec.olading.bean.InspectAppUpdateBean;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.olading.model.UtilsModel;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.params.InspectAppUpdateParams;
import com.zaltetec.olading.tieqi.activity.GuideActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class SplashActivity extends BaseActivity {

    /**
     * Request code that `onRequestPermissionsResult` matches to recognise this screen's permission
     * request.
     */
    private static final int REQUEST_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //任务已在运行时再次从启动器打开，直接结束本页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
        }
    }

    @Override
    public void initView() {
        super.initView();
        isHiddenToolbar(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Starts the chain: permissions, then update check, then routing.
        checkPermissions();
    }

    /**
     * 检查权限，check权限并获取权限
     */
    private void checkPermissions() {
        // Below Android 6.0 permissions are granted at install, so it goes straight to the update
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};
            // 检测是否缺少所需权限
            boolean lacksPermissions = PermissionUtil.lacksPermissions(this, permissions);
            if (lacksPermissions) {
                SimpleDialog simpleDialog = new SimpleDialog(this,false);
                simpleDialog.setTitle("提示").setMessage("为了提高用户体验和正常使用，需要获取以下权限：\n" +
                        "\n1.存储权限\n2.相机权限\n3.读取手机信息\n" +
                        "\n系统弹出权限提示时，请点击允许")
                        .setPositiveButton("知道了", (dialog, which) -> {
                            dialog.dismiss();
                            // The system prompt is shown only after the user dismisses the
                            // explanation; the answer comes back in `onRequestPermissionsResult`.
                            ActivityCompat.requestPermissions(this, permissions,
                                    REQUEST_PERMISSIONS);
                        }).show();

            } else {
                inspectAppUpdate();
            }
        }else {
            inspectAppUpdate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length == 0) {//申请被打断，结果为空，重新申请
                checkPermissions();
                return;
            }
            // Collects labels for denied permissions; an empty string means all were granted.
            // Indexes 0, 1 and 2 follow the array order in `checkPermissions`: storage, camera,
            // phone state. Example: only the camera is denied, so `sTip` holds just the camera
            // label and the settings dialog is shown.
            String sTip = "";
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                sTip += " 存储权限 ";
            }
            if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                sTip += " 相机权限 ";
            }
            if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                sTip += "手机信息权限";
            }
            if(StringUtil.isEmpty(sTip)){
                inspectAppUpdate();
            }else {
                didNotGetPermissionTip(sTip);
            }
        }
    }

    /**
     * 用户拒绝权限的提示
     */
    private void didNotGetPermissionTip(String deniedPermissions) {
        SimpleDialog simpleDialog = new SimpleDialog(mContext,false);
        simpleDialog.setTitle("权限申请").setMessage("为了提高用户体验和正常使用，需要" + deniedPermissions + ",请去“设置-应用-铁契-权限”中开启")
                .setPositiveButton("去设置", (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    // Opens the system details page for this app so the user can grant permissions
                    // there. This screen finishes, so the flow starts over on the next launch.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                    finish();
                }).setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    // Cancelling goes on without the missing permissions.
                    inspectAppUpdate();
                }).show();
    }

    private void goGuide() {
        // The guide, login and main routes all post with a 3000 ms delay, so the splash stays on
        // screen for 3 seconds before the next screen starts.
        mToolbar.postDelayed(()-> {
            Intent intent = new Intent(mContext, GuideActivity.class);
            startActivity(intent);
            finish();
        }, 3000);
    }

    private void goLogin() {
        mToolbar.postDelayed(()-> {
            startActivity(new Intent(SplashActivity.this, VerifyLoginActivity.class));
            finish();
        }, 3000);
    }

    private void goMain() {
        mToolbar.postDelayed(()-> {
            startActivity(new Intent(SplashActivity.this, OladingActivity.class));
            finish();
        }, 3000);
    }

    private void autoLogin() {
        LogUtil.i(Build.BRAND);
        // The default is true, so a missing "FirstStart" entry counts as a first start.
        boolean isFirstStart = (boolean) SPUtil.get(mContext, "FirstStart", true);
        if (isFirstStart) {
            goGuide();
        } else {
            // With no network the token refresh is skipped and the user is sent to log in.
            if (!NetUtil.isNetworkConnected(App.getApp())) {
                goLogin();
                return;
            }
            String baseToken = (String) SPUtil.get(mContext, "TOKEN", "");
            if (StringUtil.isEmpty(baseToken)){
                goLogin();
            }else {
                refreshToken(baseToken);
            }
        }
    }

    private void refreshToken(String baseToken) {
        // The request runs on a new thread and its results come back on the main thread, where the
        // routing starts activities.
        ApiManager.getApiManager().getApiService().refreshToken(baseToken).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiBaseEntity<String>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for effectively unlimited items, so the response is never held
                        // back.
                        s.request(Integer.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiBaseEntity<String> apiBaseEntity) {
                        // Only code 200 stores the returned string as the new token; any other
                        // code routes to login.
                        if (apiBaseEntity.getCode() == 200) {
                            SPUtil.put(mContext, "TOKEN", apiBaseEntity.getData());
                            UserHelper.getInstance().getUserInfo(SplashActivity.this,bean -> {
                                // Users with status "NON_AUTH", or who still need to sign the tax
                                // protocol, go to login; only the rest reach the main screen.
                                if(bean.getUserAuthStatus().equals("NON_AUTH")){
                                    goLogin();
                                }else {
                                    if(bean.getUserBehavior().isNeedTaxProtocolSign()){
                                        goLogin();
                                    }else {
                                        goMain();
                                    }
                                }
                            });
                        } else {
                            goLogin();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On error it goes straight to `PwdLoginActivity` with no 3-second delay.
                        // It also shows a toast for a timeout or a connection failure.
                        startActivity(new Intent(SplashActivity.this, PwdLoginActivity.class));
                        finish();
                        LogUtil.e(t.toString());
                        if (t instanceof SocketTimeoutException) {//连接超时
                            ToastUtil.showToastS(App.getApp(),"网络连接超时");
                        }
                        if (t instanceof ConnectException) {//网络错误
                            ToastUtil.showToastS(App.getApp(),"网络连接错误");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void inspectAppUpdate(){
        // Sends the platform "android" and the current version name for the server to compare.
        UtilsModel.INSTANCE.inspectAppUpdate(new InspectAppUpdateParams("android", BuildConfig.VERSION_NAME),
                new ApiSubscribeCallback<ApiBaseEntity<InspectAppUpdateBean>>() {
                    @Override
                    public void onSuccess(ApiBaseEntity<InspectAppUpdateBean> apiBaseEntity) {
                        if (apiBaseEntity.getData().isNeedUpdate()){
                            Intent intent = new Intent(mContext, AppUpdateDialogActivity.class);
                            intent.putExtra("data",apiBaseEntity.getData());
                            // Request code 886 is matched in `onActivityResult`; only a cancelled
                            // result continues to routing.
                            startActivityForResult(intent,886);
                        }else {
                            // Deletes a leftover package named for the current version, e.g.
                            // "olading-v1.4.1.apk" when the version name is 1.4.1.
                            File file = new File(App.DOWNLOAD_DIRECTORY + File.separator
                                    + "olading-v"+BuildConfig.VERSION_NAME+".apk");
                            if (file.exists()) {
                                boolean delete = file.delete();
                                if (delete) {
                                    showTs("安装包已删除");
                                }
                            }
                            autoLogin();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed update check still goes on to routing, so the check never
                        // blocks entry.
                        autoLogin();
                    }

                    @Override
                    public void onCompletee() {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 886){
            // Any result other than cancel leaves this screen where it is, with no routing.
            if (resultCode == RESULT_CANCELED){
                autoLogin();
            }
        }
    }
}
