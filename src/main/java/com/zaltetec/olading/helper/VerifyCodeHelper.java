package com.zaltetec.olading.helper;

import android.os.CountDownTimer;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.StringUtil;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.params.GetVerifyCodeParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the backend to text an SMS code to a phone and, once it is sent, starts the screen's
 * countdown on its send button (which keeps the button from being pressed again meanwhile).
 */
public class VerifyCodeHelper {

    public static void getVerifyCode(BaseActivity activity, String phone, CountDownTimer countDownTimer) {
        if (!StringUtil.isMobileNO(phone)) {
            activity.showTs("请输入正确的手机号码");
            return;
        }
        ApiManager.getApiManager().getApiService()
                .getVerifyCode(new GetVerifyCodeParams(phone, "NATURAL_PERSON"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<String>>() {
                    @Override
                    public void onStart() {
                        activity.showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<String> entity) {
                        activity.dismissLoading();
                        activity.showTs("验证码已发送");
                        countDownTimer.start();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        activity.dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                        activity.dismissLoading();
                    }
                });
    }
}
