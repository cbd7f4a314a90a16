/*
 * Base subscriber that turns API envelopes and transport errors into four hooks for subclasses.
 * onSubscribe checks connectivity before requesting data and calling onStart. onNext dispatches on
 * the envelope code to onSuccess or onFailure, and onError shows a toast for timeouts and refused
 * connections before calling onFailure. onComplete forwards to onCompletee.
 */
package com.zaltetec.olading.net;

import android.content.Intent;

import com.ralnetra.mylib.utils.LogUtil;
import com.ralnetra.mylib.utils.NetUtil;
import com.ralnetra.mylib.utils.ToastUtil;
import com.zaltetec.olading.activty.login.VerifyLoginActivity;
import com.zaltetec.olading.application.App;
import com.zaltetec.olading.helper.UserHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class ApiSubscribeCallback<T> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
        // When offline, nothing is requested and onStart is not called, so no onNext arrives; the
        // subscription stays open, and an onError or onComplete can still arrive.
        if (NetUtil.isNetworkConnected(App.getApp())) {
            // Asks for up to Integer.MAX_VALUE items, which is enough for a Retrofit Flowable's
            // single response.
            s.request(Integer.MAX_VALUE);
            onStart();
        } else {
            ToastUtil.showToastS(App.getApp(), "当前网络异常，请检查网络设置");
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(T t) {
        // The cast requires T to be an ApiBaseEntity; any other type fails here with
        // ClassCastException.
        ApiBaseEntity apiBaseEntity = (ApiBaseEntity) t;
        switch (apiBaseEntity.getCode()) {
            case 200:
                onSuccess(t);
                break;
            // Every code-driven failure passes null to onFailure, so a subclass can tell it apart
            // from a transport error, which passes the Throwable.
            case 900:
                ToastUtil.showToastS(App.getApp(), apiBaseEntity.getMessage());
                onFailure(null);
                //登录失效
                //跳转登录
                Intent intent = new Intent(App.getApp(), VerifyLoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an activity.
                App.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                //清空本地信息
                UserHelper.getInstance().cleanUserInfoAndToken(App.getApp());
                break;
            case 500:
                ToastUtil.showToastS(App.getApp(), "系统繁忙，请稍后重试");
                onFailure(null);
                break;
            default:
                ToastUtil.showToastS(App.getApp(), apiBaseEntity.getMessage());
                onFailure(null);
                break;
        }
    }

    @Override
    public void onError(Throwable t) {
        LogUtil.e(t.toString());
        // The two checks are independent, and any other Throwable is only logged before onFailure.
        if (t instanceof SocketTimeoutException) {//判断超时异常
            ToastUtil.showToastS(App.getApp(), "网络连接超时");
        }
        if (t instanceof ConnectException) {//判断连接异常
            ToastUtil.showToastS(App.getApp(), "网络连接错误");
        }
        onFailure(t);
    }

    @Override
    public void onComplete() {
        onCompletee();
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable t);

    public abstract void onStart();

    public abstract void onCompletee();
}
