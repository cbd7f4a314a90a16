/*
 * Shows the account's security settings and opens the flow for each item. setStatus labels the
 * login-password, signing-password and email rows "修改" when UserHelper reports the item exists,
 * and "设置" otherwise. It also shows the formatted phone number. A click on a row rechecks the same
 * flags to pick between the change screen and a verification or bind step. The activity also
 * listens for the refresh action the password screens broadcast, refetches the user and relabels
 * the rows.
 */
package com.zaltetec.olading.activty.my.settings;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.LogUtil;
import com.ralnetra.mylib.utils.StringUtil;
import com.zaltetec.olading.R;
import com.zaltetec.olading.helper.UserHelper;

public class SettingsActivity extends BaseActivity {

    @BindView(R.id.tv_login_pwd_status)
    TextView mTvLoginPwdStatus;
    @BindView(R.id.tv_sign_pwd_status)
    TextView mTvSignPwdStatus;
    @BindView(R.id.tv_phone_num_status)
    TextView mTvPhoneNumStatus;
    @BindView(R.id.tv_security_phone)
    TextView mTvSecurityPhone;
    @BindView(R.id.tv_email_status)
    TextView mTvEmailStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("设置");
        setStatus();
    }

    private void setStatus() {
        if (UserHelper.getInstance().hasLoginPwd()) {
            mTvLoginPwdStatus.setText("修改");
        } else {
            mTvLoginPwdStatus.setText("设置");
        }
        if (UserHelper.getInstance().hasSignPwd()) {
            mTvSignPwdStatus.setText("修改");
        } else {
            mTvSignPwdStatus.setText("设置");
        }

        if (UserHelper.getInstance().hasEmail()) {
            mTvEmailStatus.setText("修改");
        } else {
            mTvEmailStatus.setText("设置");
        }
        // The phone row shows the current user bean's cell phone number as formatted by
        // StringUtil.formatMobileNum.
        mTvPhoneNumStatus.setText(StringUtil.formatMobileNum(UserHelper.getInstance().getUserBean().getCellPhone()));
    }

    @OnClick({R.id.ll_login_pwd, R.id.ll_sign_pwd, R.id.ll_security_phone, R.id.ll_email})
    public void onViewClicked(View view) {
        LogUtil.i("");
        switch (view.getId()) {
            case R.id.ll_login_pwd:
                // If the password exists, the user goes straight to the change screen. Otherwise
                // they first verify the phone, with SET_LOGIN_PWD for the login password and
                // SET_SIGN_PWD for the signing password.
                if (UserHelper.getInstance().hasLoginPwd()) {
                    SetOrChangeLoginPwdActivity.start(mContext, true);
                } else {
                    VerificationPhoneNumActivity.Companion.start(SettingsActivity.this, VerificationPhoneNumActivity.SET_LOGIN_PWD);
                }
                break;
            case R.id.ll_sign_pwd:
                if (UserHelper.getInstance().hasSignPwd()) {
                    SetOrChangeSignPwdActivity.start(mContext, true);
                } else {
                    VerificationPhoneNumActivity.Companion.start(SettingsActivity.this, VerificationPhoneNumActivity.SET_SIGN_PWD);
                }
                break;
            case R.id.ll_security_phone:
                // Changing the phone always starts with verification, CHANGE_SECURITY_PHONE,
                // whatever the current state.
                VerificationPhoneNumActivity.Companion.start(mContext, VerificationPhoneNumActivity.CHANGE_SECURITY_PHONE);
                break;
            case R.id.ll_email:
                // If an email address is on file, the user goes to email verification; without
                // one, BindEMailActivity opens with false.
                if (UserHelper.getInstance().hasEmail()) {
                    startActivity(new Intent(SettingsActivity.this, VerificationEMailActivity.class));
                } else {
                    BindEMailActivity.start(mContext, false);
                }
                break;
        }
    }

    @Override
    public void registerReceiver(IntentFilter intentFilter) {
        super.registerReceiver(intentFilter);
        intentFilter.addAction("com.zaltetec.tieqi_REFRESH_SETTING_STATUS");
    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        super.receiveBroadcast(context, intent);
        // The action string matches the one the password screens send after a successful request.
        if (intent.getAction().equals("com.zaltetec.tieqi_REFRESH_SETTING_STATUS")) {
            // setStatus runs only in the callback, after fresh user info is fetched, so the labels
            // read the updated flags rather than the old ones.
            UserHelper.getInstance().getUserInfo((BaseActivity) mContext, userBean -> {
                setStatus();
            });
        }

    }
}
