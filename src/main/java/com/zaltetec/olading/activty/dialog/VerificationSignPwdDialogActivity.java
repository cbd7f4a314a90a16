/*
 * Confirms a contract sign, audit or rejection with a six-digit signing password instead of an SMS
 * code. start() passes the action code and parameter map, and initView stores them and sizes the
 * password grid. Commit writes password auth fields into the map and posts the sign/check request.
 * On success it shows a toast, waits 1.5 s, broadcasts finish and refresh actions, and closes. A
 * text link switches to the SMS-code dialog with the same code and map.
 */
package com.zaltetec.olading.activty.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnetra.mylib.base.AppManager;
import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.utils.ScreenUtil;
import com.jungly.gridpasswordview.GridPasswordView;
import com.zaltetec.olading.R;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class VerificationSignPwdDialogActivity extends BaseActivity {


    @BindView(R.id.grid_password_view)
    GridPasswordView mGridPasswordView;
    /**
     * Holds one of VerificationPhoneNumDialogActivity's action codes. Here it only picks the
     * success toast.
     */
    private int mVerifyType;
    /**
     * Shared parameter map. Password fields are added to it and it is forwarded unchanged to the
     * SMS dialog.
     */
    private HashMap<String, Object> mParams;

    public static void start(Context context, int verifyType, HashMap<String, Object> params) {
        Intent intent = new Intent(context, VerificationSignPwdDialogActivity.class);
        intent.putExtra("verifyType", verifyType);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_sign_pwd);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        isHiddenToolbar(true);
        // Unlike the SMS dialog, this one defaults to FILE_AUDIT when no type is passed.
        mVerifyType = getIntent().getIntExtra("verifyType", VerificationPhoneNumDialogActivity.FILE_AUDIT);
        mParams = (HashMap<String, Object>) getIntent().getSerializableExtra("params");
        ViewGroup.LayoutParams layoutParams = mGridPasswordView.getLayoutParams();
        // Divides before multiplying in integer math. For a width of 1000, 1000/3 = 333 and 333*2
        // = 666, so the grid is two thirds of the screen rounded down.
        layoutParams.width = ScreenUtil.getScreenWidth(mContext) / 3 * 2;
        mGridPasswordView.setLayoutParams(layoutParams);
    }

    /**
     * 签署或审核合同
     */
    private void signOrCheckContract() {
        String passWord = mGridPasswordView.getPassWord();
        // Any password shorter than six characters is rejected before a request is made.
        if (passWord.length() < 6) {
            showTs("请输入六位签约密码");
            return;
        }
        // Writes password auth into the map. The SMS path's "verifyCode" entry, if present from an
        // earlier attempt, stays in the map.
        mParams.put("authType", "BY_PASSWORD");
        mParams.put("signPassword", passWord);
        // contractId must be an Integer. The call runs on the IO scheduler and results are
        // delivered on the main thread.
        ApiManager.getApiManager().getApiService().signOrCheckContract((Integer) mParams.get("contractId"), mParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<String>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<String> entity) {
                        dismissLoading();
                        // TAX_FILE_SIGN or any other value shows no toast, but still runs the
                        // delayed broadcasts and closes.
                        switch (mVerifyType) {
                            case VerificationPhoneNumDialogActivity.FILE_SIGN:
                                showTs("签署成功");
                                break;
                            case VerificationPhoneNumDialogActivity.FILE_AUDIT:
                                showTs("审核成功");
                                break;
                            case VerificationPhoneNumDialogActivity.FILE_SIGN_REJECT:
                                showTs("拒签成功");
                                break;
                            case VerificationPhoneNumDialogActivity.FILE_AUDIT_REJECT:
                                showTs("审核已驳回");
                                break;
                        }
                        // The delay is posted through mToolbar, so that view must exist when the
                        // request succeeds.
                        mToolbar.postDelayed(()->{
                            // The finish action is sent as a plain broadcast here, while the SMS
                            // dialog sends it ordered.
                            sendBroadcast(new Intent("com.zaltetec.tieqi_FINSH_FILE_GENERAL_ACTIVITY"));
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
     * Mixes tieqi ids for the buttons with an olading id for the link. The bound views must match
     * these exact ids for the switch below to hit.
     */
    @OnClick({com.zaltetec.tieqi.R.id.btn_cancel, com.zaltetec.tieqi.R.id.btn_commit, R.id.tv_code_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.zaltetec.tieqi.R.id.btn_cancel:
                finish();
                break;
            case com.zaltetec.tieqi.R.id.btn_commit:
                signOrCheckContract();
                break;
            case R.id.tv_code_verify:
                // Closes this dialog before opening the SMS dialog, so only one verification
                // dialog stays open.
                AppManager.getAppManager().finishActivity(VerificationSignPwdDialogActivity.class);
                VerificationPhoneNumDialogActivity.start(this, mVerifyType, mParams);
                break;
        }
    }
}
