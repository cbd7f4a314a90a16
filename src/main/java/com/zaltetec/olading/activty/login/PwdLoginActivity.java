package com.zaltetec.olading.activty.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.CountDownTimerUtil;
import com.ralnetra.mylib.utils.SPUtil;
import com.ralnetra.mylib.utils.StringUtil;
import com.zaltetec.olading.R;
import com.zaltetec.olading.bean.ForgetPwdAuthBean;
import com.zaltetec.olading.bean.LoginBean;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.olading.helper.VerifyCodeHelper;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiService;
import com.zaltetec.olading.net.ApiSubscribeCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 密码登录界面activity: phone and login password; the forgotten password is reset in two steps on
 * the same screen: the phone and its SMS code are checked (forgetPwdAuth), then the new password
 * is sent with the code and the id of that check (forgetPwdReset), and the login form comes back
 * with the phone filled in.
 */
public class PwdLoginActivity extends BaseActivity {

    private EditText mEdPhoneNum;
    private EditText mEdPwd;
    private EditText mEdForgetPhone;
    private EditText mEdVerifyCode;
    private EditText mEdNewPwd;
    private EditText mEdConfirmPwd;
    private TextView mTvTitle;
    private TextView mSendVerifyCode;
    private View mLlPwdLogin;
    private View mLlForgetAuth;
    private View mLlForgetReset;
    private View mBackLogin;
    private CountDownTimer mCountDownTimer;
    private ApiService mApiService;
    /**
     * Phone, code and check id of the forgotten-password step 1, sent again in step 2.
     */
    private String mForgetPhone;
    private String mForgetCode;
    private String mVerifyPhoneId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd_login);
        getWindow().setStatusBarColor(Color.WHITE);
        changeStatusBarUiDark();
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        mApiService = ApiManager.getApiManager().getApiService();
    }

    @Override
    public void initView() {
        super.initView();
        isHiddenToolbar(true);
        mTvTitle = findViewById(R.id.tv_title);
        mEdPhoneNum = findViewById(R.id.ed_phone_num);
        mEdPwd = findViewById(R.id.ed_pwd);
        mEdForgetPhone = findViewById(R.id.ed_forget_phone);
        mEdVerifyCode = findViewById(R.id.ed_verify_code);
        mEdNewPwd = findViewById(R.id.ed_new_pwd);
        mEdConfirmPwd = findViewById(R.id.ed_confirm_pwd);
        mSendVerifyCode = findViewById(R.id.send_verify_code);
        mLlPwdLogin = findViewById(R.id.ll_pwd_login);
        mLlForgetAuth = findViewById(R.id.ll_forget_auth);
        mLlForgetReset = findViewById(R.id.ll_forget_reset);
        mBackLogin = findViewById(R.id.back_login);

        findViewById(R.id.login).setOnClickListener(v -> login());
        findViewById(R.id.switch_verify_login).setOnClickListener(v -> {
            startActivity(new Intent(this, VerifyLoginActivity.class));
            finish();
        });
        findViewById(R.id.forget_pwd).setOnClickListener(v -> {
            mEdForgetPhone.setText(StringUtil.toString(mEdPhoneNum));
            showStep(mLlForgetAuth);
        });
        mSendVerifyCode.setOnClickListener(v -> getVerifyCode());
        findViewById(R.id.next).setOnClickListener(v -> forgetPwdAuth());
        findViewById(R.id.reset_pwd).setOnClickListener(v -> forgetPwdReset());
        mBackLogin.setOnClickListener(v -> showStep(mLlPwdLogin));
    }

    /**
     * Shows one of the three forms (login, forgotten step 1, forgotten step 2) with its title.
     */
    private void showStep(View step) {
        mLlPwdLogin.setVisibility(step == mLlPwdLogin ? View.VISIBLE : View.GONE);
        mLlForgetAuth.setVisibility(step == mLlForgetAuth ? View.VISIBLE : View.GONE);
        mLlForgetReset.setVisibility(step == mLlForgetReset ? View.VISIBLE : View.GONE);
        mBackLogin.setVisibility(step == mLlPwdLogin ? View.GONE : View.VISIBLE);
        mTvTitle.setText(step == mLlPwdLogin ? R.string.start_pwd_login_title : R.string.start_forget_pwd_title);
    }

    /**
     * 登陆
     */
    private void login() {
        String phone = StringUtil.toString(mEdPhoneNum);
        if (!StringUtil.isMobileNO(phone)) {
            showTs("请输入正确的手机号码");
            return;
        }
        String pwd = StringUtil.toString(mEdPwd);
        if (StringUtil.isEmpty(pwd)) {
            showTs("请输入登录密码");
            return;
        }
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cellPhone", phone);
        paramsMap.put("loginType", "BY_PASSWORD");
        paramsMap.put("password", pwd);

        mApiService.login(paramsMap)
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
                        SPUtil.put(mContext, "TOKEN", result.getData().getToken());
                        // 获取个人信息，再按认证状态进入下一页
                        UserHelper.getInstance().getUserInfo(PwdLoginActivity.this,
                                userBean -> UserHelper.getInstance().isAuthed(PwdLoginActivity.this));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 获取短信验证码
     */
    private void getVerifyCode() {
        if (mCountDownTimer == null) {
            mCountDownTimer = CountDownTimerUtil.CreateCountDownTimer(mSendVerifyCode
                    , 60 * 1000
                    , 1000
                    , "获取验证码"
            );
        }
        VerifyCodeHelper.getVerifyCode(this, StringUtil.toString(mEdForgetPhone), mCountDownTimer);
    }

    /**
     * 忘记密码：验证手机号和短信验证码
     */
    private void forgetPwdAuth() {
        String phone = StringUtil.toString(mEdForgetPhone);
        if (!StringUtil.isMobileNO(phone)) {
            showTs("请输入正确的手机号码");
            return;
        }
        String code = StringUtil.toString(mEdVerifyCode);
        if (code.length() < 6) {
            showTs("请输入正确的验证码");
            return;
        }
        mApiService.forgetPwdAuth(phone, "NATURAL_PERSON", code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<ForgetPwdAuthBean>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<ForgetPwdAuthBean> result) {
                        dismissLoading();
                        mForgetPhone = phone;
                        mForgetCode = code;
                        mVerifyPhoneId = result.getData().getVerifyPhoneId();
                        mEdNewPwd.setText("");
                        mEdConfirmPwd.setText("");
                        showStep(mLlForgetReset);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 忘记密码：设置新密码
     */
    private void forgetPwdReset() {
        String pwd = StringUtil.toString(mEdNewPwd);
        if (pwd.length() < 6 || pwd.length() > 16) {
            showTs("请输入6-16位新密码");
            return;
        }
        if (!pwd.equals(StringUtil.toString(mEdConfirmPwd))) {
            showTs("两次输入密码不一致");
            return;
        }
        mApiService.forgetPwdReset(mForgetPhone, pwd, mForgetCode, mVerifyPhoneId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<String>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<String> result) {
                        dismissLoading();
                        showTs("密码重置成功，请重新登录");
                        mEdPhoneNum.setText(mForgetPhone);
                        mEdPwd.setText("");
                        mEdVerifyCode.setText("");
                        showStep(mLlPwdLogin);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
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
