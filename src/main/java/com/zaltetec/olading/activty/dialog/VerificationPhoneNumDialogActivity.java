/*
 * Asks the user to confirm a contract action with an SMS code sent to their own phone. start()
 * passes an action code and a parameter map; initView reads both. The commit button sends either a
 * sign/check request built from the shared map or a tax-contract request. A text link closes this
 * dialog and opens the signing-password dialog with the same code and map, so the user can switch
 * between the two methods. On success the screen shows a toast, waits 1.5 s, broadcasts finish and
 * refresh actions, and closes.
 */
package com.zaltetec.olading.activty.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnetra.mylib.base.AppManager;
import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.CountDownTimerUtil;
import com.ralnetra.mylib.utils.StringUtil;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.olading.helper.VerifyCodeHelper;
import com.zaltetec.olading.model.TaxModel;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.params.SigningTaxContractParams;
import com.zaltetec.tieqi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;

public class VerificationPhoneNumDialogActivity extends BaseActivity {


    @BindView(R.id.tv_send_verify_code)
    TextView mTvSendVerifyCode;
    @BindView(R.id.ed_verify_code)
    EditText mEdVerifyCode;

    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(com.zaltetec.olading.R.id.tv_sign_verify)
    TextView mTvSignVerify;
    /**
     * Created on the first "send code" tap and reused for later taps. It is cancelled in
     * onDestroy.
     */
    private CountDownTimer mCountDownTimer;
    private int mVerifyType;
    /**
     * The caller's map. The commit path writes auth fields into it, and the same map is forwarded
     * to the password dialog.
     */
    private HashMap<String, Object> mParams;

    /**
     * Action codes. They choose which request the commit button sends and which success toast
     * appears.
     */
    public static final int FILE_SIGN = 0x14;
    public static final int FILE_AUDIT = 0x15;
    public static final int FILE_SIGN_REJECT = 0x16;
    public static final int FILE_AUDIT_REJECT = 0x17;
    public static final int TAX_FILE_SIGN = 0x18;


    public static void start(Context context, @VerifyType int verifyType, HashMap<String, Object> params) {
        Intent intent = new Intent(context, VerificationPhoneNumDialogActivity.class);
        intent.putExtra("verifyType", verifyType);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zaltetec.olading.R.layout.activity_verification_phone_num);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        isHiddenToolbar(true);
        // Falls back to FILE_SIGN when the intent carries no type.
        mVerifyType = getIntent().getIntExtra("verifyType", FILE_SIGN);

        // The password option is hidden for tax contracts and for users without a signing
        // password. INVISIBLE keeps its layout space.
        if (mVerifyType == TAX_FILE_SIGN||!UserHelper.getInstance().hasSignPwd()) {
            mTvSignVerify.setVisibility(View.INVISIBLE);
        }
        // Unchecked cast of the serialized map. The commit paths need it to hold "contractId".
        mParams = (HashMap<String, Object>) getIntent().getSerializableExtra("params");
        mTvPhoneNum.setText(StringUtil.formatMobileNum(UserHelper.getInstance().getUserBean().getCellPhone()));
    }



    @OnClick({R.id.btn_cancel, R.id.btn_commit, R.id.tv_send_verify_code, com.zaltetec.olading.R.id.tv_sign_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_commit:
                // Any type other than the five codes makes commit do nothing.
                switch (mVerifyType) {
                    case FILE_SIGN:
                    case FILE_AUDIT:
                    case FILE_SIGN_REJECT:
                    case FILE_AUDIT_REJECT:
                        signOrCheckContract();
                        break;
                    case TAX_FILE_SIGN:
                        signingTaxContract();
                        break;
                }
                break;
            case R.id.tv_send_verify_code:
                if (mCountDownTimer == null) {
                    // Counts down 60 000 ms in 1 000 ms steps on the send button, which is 60
                    // ticks.
                    mCountDownTimer = CountDownTimerUtil.CreateCountDownTimer(mTvSendVerifyCode, 60000, 1000, "获取验证码");
                }
                // The code goes to the logged-in user's stored phone number, not to any number
                // typed on screen.
                VerifyCodeHelper.getVerifyCode(this, UserHelper.getInstance().getUserBean().getCellPhone(), mCountDownTimer);
                break;
            case com.zaltetec.olading.R.id.tv_sign_verify:
                // Closes this dialog before opening the password dialog. Any keys written into
                // mParams by an earlier attempt are carried along.
                AppManager.getAppManager().finishActivity(VerificationPhoneNumDialogActivity.class);
                VerificationSignPwdDialogActivity.start(this, mVerifyType, mParams);
                break;
        }
    }

    /**
     * 签约
     */
    private void signOrCheckContract() {
        String code = StringUtil.toString(mEdVerifyCode);
        // Only the length is checked, and anything of six or more characters passes. For example,
        // "12345" is rejected but "1234567" goes to the server.
        if (code.length() < 6) {
            showTs("请输入正确的验证码");
            return;
        }

        // These puts overwrite the previous values on each retry, so the map always holds the
        // latest code.
        mParams.put("authType", "BY_PHONE_CODE");
        mParams.put("cellPhone", UserHelper.getInstance().getUserBean().getCellPhone());
        mParams.put("verifyCode", code);
        // contractId must be stored as an Integer for this cast. The request runs on a new thread
        // and results are delivered on the main thread.
        ApiManager.getApiManager().getApiService().signOrCheckContract((Integer) mParams.get("contractId"), mParams)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<String>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<String> entity) {
                        dismissLoading();
                        // Only the four file codes show a toast. The broadcasts below run for
                        // every success.
                        switch (mVerifyType) {
                            case FILE_SIGN:
                                showTs("签署成功");
                                break;
                            case FILE_AUDIT:
                                showTs("审核成功");
                                break;
                            case FILE_SIGN_REJECT:
                                showTs("拒签成功");
                                break;
                            case FILE_AUDIT_REJECT:
                                showTs("审核已驳回");
                                break;
                        }
                        // The 1.5 s delay lets the toast be seen before the screen closes. It
                        // posts through a bound view's handler.
                        mTvPhoneNum.postDelayed(()->{
                            // Receivers match on these exact action strings. The finish action is
                            // sent ordered here, while the password dialog sends it as a plain
                            // broadcast.
                            sendOrderedBroadcast(new Intent("com.zaltetec.tieqi_FINSH_FILE_GENERAL_ACTIVITY"), null);
                            sendBroadcast(new Intent("com.zaltetec.tieqi_REFRESH_CONTRACT_LIST"));
                            sendBroadcast(new Intent("com.zaltetec.tieqi_REFRESH_UPCOMING_LIST"));
                            finish();
                        },1500);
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
     * 签署税务合同
     */
    private void signingTaxContract() {
        String code = StringUtil.toString(mEdVerifyCode);
        if (code.length() < 6) {
            showTs("请输入正确的验证码");
            return;
        }
        // The (int) cast unboxes contractId, so a missing value throws NullPointerException. This
        // path builds its own params object and leaves mParams unchanged.
        SigningTaxContractParams signingTaxContractParams = new SigningTaxContractParams((int) mParams.get("contractId"), code);
        TaxModel.INSTANCE.signingTaxContract(signingTaxContractParams, new ApiSubscribeCallback<ApiBaseEntity<Object>>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onSuccess(ApiBaseEntity<Object> entity) {
                dismissLoading();
                showTs("签署成功");
                // The tax path sends its own finish action and refreshes only the upcoming list,
                // not the contract list.
                mTvPhoneNum.postDelayed(()->{
                    sendOrderedBroadcast(new Intent("com.zaltetec.tieqi_FINISH_TAX_FILE_GENERAL_ACTIVITY"), null);
                    sendBroadcast(new Intent("com.zaltetec.tieqi_REFRESH_UPCOMING_LIST"));
                    finish();
                },1500);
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
        // Stops the countdown so it no longer ticks on the button after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Source-only marker for parameters or fields that carry an action code. It lists no allowed
     * values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface VerifyType {
    }
}
