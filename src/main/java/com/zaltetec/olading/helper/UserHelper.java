package com.zaltetec.olading.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.LogUtil;
import com.ralnetra.mylib.utils.SPUtil;
import com.zaltetec.olading.activty.OladingActivity;
import com.zaltetec.olading.activty.login.AuthenticationActivity;
import com.zaltetec.olading.activty.login.ZaltetecProtocolActivity;
import com.zaltetec.olading.application.App;
import com.zaltetec.olading.bean.UserBean;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The logged-in user: the profile last fetched from the server, kept in memory and in the file
 * App.USER_DATA_PATH so it outlives the process, and the token kept under "TOKEN" by SPUtil.
 */
public class UserHelper {
    private static UserHelper mInstance;
    private UserBean mUserBean;

    public interface OnGetUserInfoListener {
        void onSuccess(UserBean bean);
    }

    public static synchronized UserHelper getInstance() {
        if (mInstance == null) {
            mInstance = new UserHelper();
        }
        return mInstance;
    }

    /**
     * The current user; read back from the file when the process has none in memory, and an
     * empty profile when nobody has logged in.
     */
    public UserBean getUserBean() {
        if (mUserBean == null) {
            mUserBean = readUserBean();
        }
        return mUserBean == null ? new UserBean() : mUserBean;
    }

    /**
     * Fetches the profile with the stored token, keeps it, then hands it to the listener.
     * activity (for the loading dialog) and listener may be null.
     */
    public void getUserInfo(BaseActivity activity, OnGetUserInfoListener listener) {
        ApiManager.getApiManager().getApiService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<UserBean>>() {
                    @Override
                    public void onStart() {
                        if (activity != null) activity.showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<UserBean> entity) {
                        if (activity != null) activity.dismissLoading();
                        saveUserBean(entity.getData());
                        if (listener != null) listener.onSuccess(entity.getData());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (activity != null) activity.dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                        if (activity != null) activity.dismissLoading();
                    }
                });
    }

    /**
     * The next screen after login: the real-name check while the user has none, then the platform
     * protocol while it is unsigned, else the main screen. The calling screen closes.
     */
    public void isAuthed(Activity activity) {
        UserBean bean = getUserBean();
        Class<?> next;
        if (!hasAuth()) {
            next = AuthenticationActivity.class;
        } else if (bean.getUserBehavior() != null && bean.getUserBehavior().isNeedTaxProtocolSign()) {
            next = ZaltetecProtocolActivity.class;
        } else {
            next = OladingActivity.class;
        }
        activity.startActivity(new Intent(activity, next));
        activity.finish();
    }

    public boolean hasAuth() {
        return !"NON_AUTH".equals(getUserBean().getUserAuthStatus());
    }

    public boolean hasLoginPwd() {
        return behavior().isLoginPassword();
    }

    public boolean hasSignPwd() {
        return behavior().isSignPassword();
    }

    public boolean hasEmail() {
        return behavior().isBindEmail();
    }

    /**
     * Forgets the user and the token (logout, or the server saying the login expired).
     */
    public void cleanUserInfoAndToken(Context context) {
        mUserBean = null;
        SPUtil.remove(context, "TOKEN");
        if (App.USER_DATA_PATH != null) {
            new File(App.USER_DATA_PATH).delete();
        }
    }

    private UserBean.UserBehaviorBean behavior() {
        UserBean.UserBehaviorBean behavior = getUserBean().getUserBehavior();
        return behavior == null ? new UserBean.UserBehaviorBean() : behavior;
    }

    private void saveUserBean(UserBean bean) {
        mUserBean = bean;
        if (App.USER_DATA_PATH == null || bean == null) return;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(App.USER_DATA_PATH))) {
            out.writeObject(bean);
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

    private UserBean readUserBean() {
        if (App.USER_DATA_PATH == null || !new File(App.USER_DATA_PATH).exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(App.USER_DATA_PATH))) {
            return (UserBean) in.readObject();
        } catch (Exception e) {
            LogUtil.e(e.toString());
            return null;
        }
    }
}
