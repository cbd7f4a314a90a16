/*
 * Lets the user either set a first signing password or change an existing one, with one screen
 * holding both forms. start puts an isChange flag in the intent. initView reads it into mIsChange,
 * titles the screen and reveals the matching form, and the confirm click later uses the same flag
 * to pick setPwd or changePWd. Both paths validate the fields locally and send the request through
 * UtilsModel. On success they broadcast a refresh action that SettingsActivity listens for, so its
 * status labels update.
 */
package com.zaltetec.olading.activty.my.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.StringUtil;
import com.zaltetec.olading.R;
import com.zaltetec.olading.model.UtilsModel;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.params.ResetSignPwdParams;
import com.zaltetec.olading.params.SetPwdParams;

public class SetOrChangeSignPwdActivity extends BaseActivity {

    @BindView(R.id.ed_change_old_pwd)
    EditText mEdChangeOldPwd;
    @BindView(R.id.ed_change_new_pwd)
    EditText mEdChangeNewPwd;
    @BindView(R.id.ed_change_confirm_pwd)
    EditText mEdChangeConfirmPwd;
    @BindView(R.id.ll_change_pwd)
    LinearLayout mLlChangePwd;
    @BindView(R.id.ed_set_pwd)
    EditText mEdSetPwd;
    @BindView(R.id.ed_set_confirm_pwd)
    EditText mEdSetConfirmPwd;
    @BindView(R.id.ll_set_pwd)
    LinearLayout mLlSetPwd;
    /**
     * Decides which form is shown and which request confirm sends; it stays false, meaning set
     * mode, when the extra is missing.
     */
    private boolean mIsChange = false;

    /**
     * The "isChange" key must match the one initView reads.
     */
    public static void start(Context context, boolean isChange) {
        Intent intent = new Intent(context, SetOrChangeSignPwdActivity.class);
        intent.putExtra("isChange", isChange);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_or_change_sign_pwd);
        // Binding needs the inflated views, so it must follow setContentView.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        mIsChange = getIntent().getBooleanExtra("isChange", false);
        // Only the chosen container is made visible here; the other is left as the layout declares
        // it.
        if (mIsChange) {
            setTitle("修改签约密码");
            mLlChangePwd.setVisibility(View.VISIBLE);
        } else {
            mLlSetPwd.setVisibility(View.VISIBLE);
            setTitle("设置签约密码");

        }
    }

    /**
     * 设置签约密码
     */
    private void setPwd() {
        // Checks run in order: password, confirmation, then equality. The first failure shows a
        // toast and returns before any request is made.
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
        // Loading is shown in onStart and hidden only by onFailure or onCompletee; onSuccess
        // leaves that to them.
        UtilsModel.INSTANCE.setSignPwd(new SetPwdParams(pwd), new ApiSubscribeCallback<ApiBaseEntity<Object>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ApiBaseEntity<Object> apiBaseEntity) {
                // SettingsActivity registers this exact action and refreshes its labels when it
                // arrives, so both strings must stay in step.
                Intent intent = new Intent("com.zaltetec.tieqi_REFRESH_SETTING_STATUS");
                sendBroadcast(intent);
                showSuccess("签约密码设置成功");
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

    /**
     * 修改签约密码
     */
    private void changePWd() {
        // Each change field is trimmed before the empty check, so input of only spaces is rejected
        // and "  1234 " is sent as "1234".
        String oldPwd = mEdChangeOldPwd.getText().toString().trim();
        if (StringUtil.isEmpty(oldPwd)) {
            showTs("请输入原签约密码");
            return;
        }

        String newPwd = mEdChangeNewPwd.getText().toString().trim();
        if (StringUtil.isEmpty(newPwd)) {
            showTs("请输入新密码");
            return;
        }


        String confirmPwd = mEdChangeConfirmPwd.getText().toString().trim();
        if (StringUtil.isEmpty(confirmPwd)) {
            showTs("请再次输入新密码");
            return;
        }
        // equals is exact: a new password "1234" with confirmation "1243" stops here with the
        // mismatch toast.
        if (!newPwd.equals(confirmPwd)) {
            showTs("两次输入密码不一致");
            return;
        }
        // Arguments go in the order mode "BY_PASSWORD", new password, old password, empty string,
        // and must match the ResetSignPwdParams constructor.
        UtilsModel.INSTANCE.resetSignPwd(new ResetSignPwdParams("BY_PASSWORD", newPwd, oldPwd, ""), new ApiSubscribeCallback<ApiBaseEntity<Object>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ApiBaseEntity<Object> apiBaseEntity) {
                Intent intent = new Intent("com.zaltetec.tieqi_REFRESH_SETTING_STATUS");
                sendBroadcast(intent);
                showSuccess("签约密码修改成功");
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

    /**
     * Both the forget link and confirm land here and are told apart by id. Confirm hides the
     * keyboard, then picks the request by mIsChange. Forget opens phone verification with
     * CHANGE_SIGN_PWD, while SettingsActivity uses the other types for its own flows.
     */
    @OnClick({R.id.tv_forget_sign_pwd, com.zaltetec.tieqi.R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.zaltetec.tieqi.R.id.confirm:
                showKeyboard(false);
                if (mIsChange) {
                    changePWd();
                } else {
                    setPwd();
                }
                break;
            case R.id.tv_forget_sign_pwd:
                VerificationPhoneNumActivity.Companion.start(mContext, VerificationPhoneNumActivity.CHANGE_SIGN_PWD);
                break;
        }
    }
}
