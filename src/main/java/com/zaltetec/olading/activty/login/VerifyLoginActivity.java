/*
 * Signs a user in with a phone number and SMS code. initView ties each clear icon's visibility to
 * its field's text and focus and tracks the agreement checkbox, and onViewClicked dispatches the
 * bound buttons. getVerifyCOde lazily builds one shared 60-second countdown and hands it, with the
 * phone number, to VerifyCodeHelper. login validates the input, posts the request, stores the
 * returned token under "TOKEN", and then getUserInfo fetches the profile and calls isAuthed.
 * onDestroy cancels the countdown, and onKeyUp asks for two back presses within 3 seconds before
 * exiting the app.
 */
package com.zaltetec.olading.activty.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnetra.mylib.base.AppManager;
import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.CountDownTimerUtil;
import com.ralnetra.mylib.utils.SPUtil;
import com.ralnetra.mylib.utils.StringUtil;
import com.zaltetec.olading.R;
import com.zaltetec.olading.bean.LoginBean;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.olading.helper.VerifyCodeHelper;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 验证码登录界面activity
 */
public class VerifyLoginActivity extends BaseActivity {

    /**
     * The two input fields resolve their ids from the com.zaltetec.tieqi R class, while the other
     * views use com.zaltetec.olading R; the ids must exist in whichever layout is inflated.
     */
    @BindView(com.zaltetec.tieqi.R.id.ed_phone_num)
    EditText mEdPhoneNum;
    @BindView(com.zaltetec.tieqi.R.id.ed_verify_code)
    EditText mEdVerifyCode;
    @BindView(R.id.send_verify_code)
    TextView mSendVerifyCode;
    @BindView(R.id.cb_user_agreement)
    CheckBox mCkUserAgreement;

    @BindView(R.id.img_phone_clear)
    ImageView mImgPhoneClear;
    @BindView(R.id.img_code_clear)
    ImageView mImgCodeClear;
    private CountDownTimer mCountDownTimer;
    /**
     * Defaults to true and changes only through the checkbox listener, so login passes the
     * agreement check until the checkbox reports a change to unchecked.
     */
    private boolean mIsChackUserAgree = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_login);
        getWindow().setStatusBarColor(Color.WHITE);
        changeStatusBarUiDark();
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout; every @BindView field is null until this call.
        ButterKnife.bind(this);

        findViewById(R.id.logo).setOnClickListener(v -> {
        });

    }

    @Override
    public void initView() {
        super.initView();
        isHiddenToolbar(true);
        // Only records the state here; login reads it when the button is pressed.
        mCkUserAgreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mIsChackUserAgree = isChecked;
        });

        mEdPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the phone clear icon only while the field has text; deleting the last
                // digit hides it again.
                if (s.toString().isEmpty()) {
                    mImgPhoneClear.setVisibility(View.GONE);
                } else {
                    mImgPhoneClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Losing focus hides the icon even if text remains; gaining focus shows it only when the
        // field is non-empty.
        mEdPhoneNum.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !StringUtil.toString(mEdPhoneNum).isEmpty()) {
                mImgPhoneClear.setVisibility(View.VISIBLE);
            } else {
                mImgPhoneClear.setVisibility(View.GONE);
            }
        });

        // Same rule as the phone field, applied to the code field and its own clear icon.
        mEdVerifyCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !StringUtil.toString(mEdVerifyCode).isEmpty()) {
                mImgCodeClear.setVisibility(View.VISIBLE);
            } else {
                mImgCodeClear.setVisibility(View.GONE);
            }
        });

        mEdVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    mImgCodeClear.setVisibility(View.GONE);
                } else {
                    mImgCodeClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Every listed view forwards here; dispatch is by view id, and an id without a case does
     * nothing.
     */
    @OnClick({R.id.send_verify_code, R.id.login, R.id.switch_pwd_login, R.id.user_agreement, R.id.img_phone_clear, R.id.img_code_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send_verify_code:  // 获取验证码
                getVerifyCOde();
                break;
            case R.id.login: // 登陆
                login();
                break;
            case R.id.switch_pwd_login: // 切换登陆
                // finish() makes the password screen replace this one instead of stacking on top
                // of it.
                startActivity(new Intent(this, PwdLoginActivity.class));
                finish();
                break;
            case R.id.user_agreement:  // 用户协议
                // No finish here, so back returns to this screen with its input kept.
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.img_phone_clear:
                // Setting empty text fires the text watcher, which then hides this clear icon.
                mEdPhoneNum.setText("");
                break;
            case R.id.img_code_clear:
                mEdVerifyCode.setText("");
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void getVerifyCOde() {
        // The timer is built only on the first tap and reused afterwards, so later taps share one
        // countdown object: 60 * 1000 ms in 1000 ms steps gives 60 ticks shown on mSendVerifyCode,
        // with "获取验证码" passed as the label text.
        if (mCountDownTimer == null) {
            mCountDownTimer = CountDownTimerUtil.CreateCountDownTimer(mSendVerifyCode
                    , 60 * 1000
                    , 1000
                    , "获取验证码"
            );
        }
        // The phone number is only trimmed here; unlike login, no mobile-number check runs in this
        // method before the helper is called.
        VerifyCodeHelper.getVerifyCode(this, mEdPhoneNum.getText().toString().trim(), mCountDownTimer);
    }

    /**
     * 登陆
     */
    private void login() {
        // The checks run in order and stop at the first failure with a toast: phone format, empty
        // code, code shorter than 6 characters, then agreement. For example, "12345" passes the
        // empty check but fails the length check, while a 7-character code is accepted.
        String phone = mEdPhoneNum.getText().toString().trim();
        if (!StringUtil.isMobileNO(phone)) {
            showTs("请输入正确的手机号码");
            return;
        }
        String verifyCode = mEdVerifyCode.getText().toString().trim();
        if (StringUtil.isEmpty(verifyCode)) {
            showTs("请输入短信验证码");
            return;
        }
        if (verifyCode.length() < 6) {
            showTs("请输入正确的验证码");
            return;
        }
        if (!mIsChackUserAgree) {
            showTs("请先阅读并勾选用户协议");
            return;
        }

        // 发送登陆请求
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cellPhone", phone);
        paramsMap.put("loginType", "BY_PHONE_CODE");
        paramsMap.put("verifyPhoneCode", verifyCode);

        // The request runs on a new thread, and the callbacks are delivered on the main thread so
        // they can touch the dialog and start requests that update the UI.
        ApiManager.getApiManager().getApiService()
                .login(paramsMap)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<LoginBean>>() {
                    @Override
                    public void onStart() {
                        showLoading(getString(R.string.loggingin));
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<LoginBean> result) {
                        dismissLoading();
                        // The token is stored before the profile request is made; getData() must
                        // be non-null here.
                        SPUtil.put(mContext, "TOKEN", result.getData().getToken());
                        // 获取个人信息
                        getUserInfo();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure only closes the dialog; this callback shows no message.
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // The fetched userBean is not used here; the callback only passes this activity to
        // isAuthed once the profile arrives.
        UserHelper.getInstance().getUserInfo(this, userBean -> {
            UserHelper.getInstance().isAuthed(this);
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to mSendVerifyCode after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Holds the time of the last back press that showed the hint; starting at 0 makes the first
     * press always show the hint, since now minus 0 exceeds 3000.
     */
    private long mCurrentTime = 0;

    /**
     * 3秒内按两次返回键才退出应用
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Example: a press at 10000 ms stores 10000 and shows the hint. A second press at 12500 is
        // 2500 ms later, not above 3000, so the app exits. A press at 13500 would be 3500 ms
        // later, so the hint shows again and the stored time resets.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - mCurrentTime > 3000) {
                mCurrentTime = System.currentTimeMillis();
                showTs(R.string.quit_app_hint);
                return true;
            } else {
                AppManager.getAppManager().AppExit(this);
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
