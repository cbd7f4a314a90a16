/*
 * Lets the user either set a first login password or change an existing one, with one screen
 * holding both forms, as SetOrChangeSignPwdActivity does for the signing password. start puts an
 * isChange flag in the intent; initView reveals the matching form and the confirm click picks
 * setPwd or changePwd. The switch shows the typed passwords in plain text. On success a refresh
 * action is broadcast so SettingsActivity relabels its rows.
 */
package com.zaltetec.olading.activty.my.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.StringUtil;
import com.zaltetec.olading.R;
import com.zaltetec.olading.model.UtilsModel;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.params.ResetLoginPwdParams;
import com.zaltetec.olading.params.SetPwdParams;

public class SetOrChangeLoginPwdActivity extends BaseActivity {

    @BindView(R.id.ll_change_pwd)
    LinearLayout mLlChangePwd;
    @BindView(R.id.ll_set_pwd)
    LinearLayout mLlSetPwd;
    @BindView(R.id.ed_change_old_pwd)
    EditText mEdChangeOldPwd;
    @BindView(R.id.ed_change_new_pwd)
    EditText mEdChangeNewPwd;
    @BindView(R.id.ed_change_confirm_pwd)
    EditText mEdChangeConfirmPwd;
    @BindView(R.id.ed_set_pwd)
    EditText mEdSetPwd;
    @BindView(R.id.ed_set_confirm_pwd)
    EditText mEdSetConfirmPwd;
    @BindView(R.id.switch_login_pwd)
    Switch mSwitchLoginPwd;

    private boolean mIsChange = false;

    public static void start(Context context, boolean isChange) {
        Intent intent = new Intent(context, SetOrChangeLoginPwdActivity.class);
        intent.putExtra("isChange", isChange);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_or_change_login_pwd);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        mIsChange = getIntent().getBooleanExtra("isChange", false);
        if (mIsChange) {
            setTitle("修改登录密码");
            mLlChangePwd.setVisibility(View.VISIBLE);
        } else {
            setTitle("设置登录密码");
            mLlSetPwd.setVisibility(View.VISIBLE);
        }
        mSwitchLoginPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            EditText[] editTexts = {mEdChangeOldPwd, mEdChangeNewPwd, mEdChangeConfirmPwd, mEdSetPwd, mEdSetConfirmPwd};
            for (EditText editText : editTexts) {
                editText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * 设置登录密码
     */
    private void setPwd() {
        String pwd = StringUtil.toString(mEdSetPwd);
        if (StringUtil.isEmpty(pwd)) {
            showTs("请输入登录密码");
            return;
        }
        String confirmPwd = StringUtil.toString(mEdSetConfirmPwd);
        if (StringUtil.isEmpty(confirmPwd)) {
            showTs("请再次输入密码");
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            showTs("两次输入密码不一致");
            return;
        }
        UtilsModel.INSTANCE.setLoginPwd(new SetPwdParams(pwd), savedCallback("登录密码设置成功"));
    }

    /**
     * 修改登录密码
     */
    private void changePwd() {
        String oldPwd = StringUtil.toString(mEdChangeOldPwd);
        if (StringUtil.isEmpty(oldPwd)) {
            showTs("请输入原登录密码");
            return;
        }
        String newPwd = StringUtil.toString(mEdChangeNewPwd);
        if (StringUtil.isEmpty(newPwd)) {
            showTs("请输入新密码");
            return;
        }
        String confirmPwd = StringUtil.toString(mEdChangeConfirmPwd);
        if (StringUtil.isEmpty(confirmPwd)) {
            showTs("请再次输入新密码");
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            showTs("两次输入密码不一致");
            return;
        }
        UtilsModel.INSTANCE.resetLoginPwd(new ResetLoginPwdParams(newPwd, oldPwd), savedCallback("登录密码修改成功"));
    }

    /**
     * 保存成功后刷新设置页并提示 message
     */
    private ApiSubscribeCallback<ApiBaseEntity<Object>> savedCallback(String message) {
        return new ApiSubscribeCallback<ApiBaseEntity<Object>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ApiBaseEntity<Object> apiBaseEntity) {
                sendBroadcast(new Intent("com.zaltetec.tieqi_REFRESH_SETTING_STATUS"));
                showSuccess(message);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoading();
            }

            @Override
            public void onCompletee() {
                dismissLoading();
            }
        };
    }

    @OnClick(com.zaltetec.tieqi.R.id.confirm)
    public void onViewClicked() {
        showKeyboard(false);
        if (mIsChange) {
            changePwd();
        } else {
            setPwd();
        }
    }
}
