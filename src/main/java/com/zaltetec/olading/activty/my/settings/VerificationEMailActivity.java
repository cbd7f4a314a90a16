/*
 * Identity check on the user's bound email that leads to BindEMailActivity. The send path posts
 * the cached email to the server and, on success, runs a 60-second countdown on the send button.
 * The next-step path checks the typed code's length, asks the server to verify it, and on success
 * opens BindEMailActivity with true and finishes. onDestroy cancels the timer that the send
 * callback shares.
 */
package com.zaltetec.olading.activty.my.settings;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.CountDownTimerUtil;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.olading.model.UtilsModel;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.params.SendEmailVerifyCodeParams;
import com.zaltetec.olading.params.VerifyEmailCodeParams;
import com.zaltetec.tieqi.R;

public class VerificationEMailActivity extends BaseActivity {

    @BindView(R.id.tv_send_verify_code)
    TextView mTvSendVerifyCode;
    @BindView(R.id.ed_verify_code)
    EditText mEdVerifyCode;
    @BindView(com.zaltetec.olading.R.id.tv_email)
    TextView mTvEmail;

    /**
     * Created on the first successful send and reused afterwards; it is null before that and again
     * after onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zaltetec.olading.R.layout.activity_verification_email);
        // Must follow setContentView, since binding looks views up in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("验证身份");
        // The same getter supplies the address for both requests below, so the email shown is the
        // one the code is sent to and checked against.
        mTvEmail.setText(UserHelper.getInstance().getUserBean().getBindEmail());
    }


    @OnClick({R.id.tv_send_verify_code, com.zaltetec.olading.R.id.next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_verify_code:
                sendEmailVerifyCode();
                break;
            case com.zaltetec.olading.R.id.next_step:
                verifyEmailCode();
                break;
        }
    }

    /**
     * 发送邮箱验证码
     */
    private void sendEmailVerifyCode() {
        UtilsModel.INSTANCE.sendEmailVerifyCode(new SendEmailVerifyCodeParams(UserHelper.getInstance().getUserBean().getBindEmail(), "reset"), new ApiSubscribeCallback<ApiBaseEntity<Object>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ApiBaseEntity<Object> baseEntity) {
                dismissLoading();
                showTs("验证码已发送，请注意查收");
                // There is one timer per screen: later sends call start() on the existing timer,
                // which is 60 × 1000 ms long with a 1000 ms tick, so 60 ticks.
                if (mCountDownTimer == null) {
                    mCountDownTimer = CountDownTimerUtil.CreateCountDownTimer(mTvSendVerifyCode, 60 * 1000L, 1000L, "发送验证码");
                }
                mCountDownTimer.start();
            }

            @Override
            public void onFailure(Throwable e) {
                // Failure only hides the dialog and leaves the countdown unstarted, so sending can
                // be retried at once.
                dismissLoading();
            }

            @Override
            public void onCompletee() {

            }
        });
    }

    /**
     * 验证邮箱验证码
     */
    private void verifyEmailCode() {
        String verifyCode = mEdVerifyCode.getText().toString().trim();
        // Only input shorter than six characters after trimming is stopped here; for example "
        // 1234 " becomes "1234" and fails, while six or more characters go to the server.
        if (verifyCode.isEmpty() || verifyCode.length() < 6) {
            showTs("请输入六位验证码");
            return;
        }
        UtilsModel.INSTANCE.verifyEmailCode(new VerifyEmailCodeParams(UserHelper.getInstance().getUserBean().getBindEmail(), verifyCode), new ApiSubscribeCallback<ApiBaseEntity<String>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ApiBaseEntity<String> baseEntity) {
                dismissLoading();
                // Finishing here means going back from the next screen skips this one.
                BindEMailActivity.start(mContext, true);
                finish();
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from updating the button after the activity is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
