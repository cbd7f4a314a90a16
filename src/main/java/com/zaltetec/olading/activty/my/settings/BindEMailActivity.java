/*
 * Binds an e-mail address to the account. SettingsActivity opens it with false when no address is
 * on file; VerificationEMailActivity opens it with true after the old address has been verified,
 * to change it. The user types the address, has a code mailed to it and confirms; the address and
 * code go to bindEmail. On success the refresh action is broadcast so SettingsActivity relabels
 * its e-mail row.
 */
package com.zaltetec.olading.activty.my.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.CountDownTimerUtil;
import com.ralnetra.mylib.utils.StringUtil;
import com.zaltetec.olading.R;
import com.zaltetec.olading.model.UtilsModel;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.params.BindEmailParams;
import com.zaltetec.olading.params.SendEmailVerifyCodeParams;

public class BindEMailActivity extends BaseActivity {

    private EditText mEdEmail;
    private EditText mEdVerifyCode;
    private TextView mTvSendVerifyCode;
    private CountDownTimer mCountDownTimer;

    public static void start(Context context, boolean isChange) {
        Intent intent = new Intent(context, BindEMailActivity.class);
        intent.putExtra("isChange", isChange);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getIntent().getBooleanExtra("isChange", false) ? "修改邮箱" : "绑定邮箱");
        mEdEmail = findViewById(R.id.ed_email);
        mEdVerifyCode = findViewById(R.id.ed_verify_code);
        mTvSendVerifyCode = findViewById(R.id.tv_send_verify_code);
        mTvSendVerifyCode.setOnClickListener(v -> sendEmailVerifyCode());
        findViewById(R.id.confirm).setOnClickListener(v -> bindEmail());
    }

    /**
     * 发送邮箱验证码
     */
    private void sendEmailVerifyCode() {
        String email = StringUtil.toString(mEdEmail);
        if (StringUtil.isEmpty(email)) {
            showTs("请输入邮箱地址");
            return;
        }
        UtilsModel.INSTANCE.sendEmailVerifyCode(new SendEmailVerifyCodeParams(email, "bind"), new ApiSubscribeCallback<ApiBaseEntity<Object>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ApiBaseEntity<Object> baseEntity) {
                dismissLoading();
                showTs("验证码已发送，请注意查收");
                if (mCountDownTimer == null) {
                    mCountDownTimer = CountDownTimerUtil.CreateCountDownTimer(mTvSendVerifyCode, 60 * 1000L, 1000L, "发送验证码");
                }
                mCountDownTimer.start();
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoading();
            }

            @Override
            public void onCompletee() {

            }
        });
    }

    /**
     * 绑定邮箱
     */
    private void bindEmail() {
        showKeyboard(false);
        String email = StringUtil.toString(mEdEmail);
        if (StringUtil.isEmpty(email)) {
            showTs("请输入邮箱地址");
            return;
        }
        String verifyCode = StringUtil.toString(mEdVerifyCode);
        if (verifyCode.length() < 6) {
            showTs("请输入六位验证码");
            return;
        }
        UtilsModel.INSTANCE.bindEmail(new BindEmailParams(email, verifyCode), new ApiSubscribeCallback<ApiBaseEntity<Object>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ApiBaseEntity<Object> baseEntity) {
                sendBroadcast(new Intent("com.zaltetec.tieqi_REFRESH_SETTING_STATUS"));
                showSuccess("邮箱绑定成功");
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoading();
            }

            @Override
            public void onCompletee() {
                dismissLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
