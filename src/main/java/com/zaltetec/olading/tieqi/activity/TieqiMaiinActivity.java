/*
 * Runs the main signing screen, which shows two pending-count boxes, a sign-in button and
 * navigation entries. getMainContractList fetches the counts off the main thread and fills the
 * boxes on it. It picks the labels and the right-hand count from the logged-in user's role type. A
 * refresh broadcast repeats the fetch, and each tap on an entry starts another activity. onDestroy
 * cancels the request and then unbinds the views.
 */
package com.zaltetec.olading.tieqi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnetra.mylib.base.BaseActivity;
import com.zaltetec.olading.R;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.tieqi.activity.file.TieqiAllFileActivity;
import com.zaltetec.olading.tieqi.activity.my.certificata.MyCertificateActivity;
import com.zaltetec.olading.tieqi.activity.my.company.CompanyDataActivity;
import com.zaltetec.olading.tieqi.activity.my.personal.PersonalDataActivity;
import com.zaltetec.olading.tieqi.activity.my.sign.MySignActivity;
import com.zaltetec.olading.tieqi.activity.signin.SelectTemplateActivity;
import com.zaltetec.olading.tieqi.bean.MainContractListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

public class TieqiMaiinActivity extends BaseActivity {
    @BindView(R.id.tv_pending_left_num)
    TextView mTvPendingLeft;
    @BindView(R.id.tv_pending_right_num)
    TextView mTvPendingRight;
    @BindView(R.id.ll_pending_left)
    LinearLayout mLlPendingSign;
    @BindView(R.id.ll_pending_right)
    LinearLayout mLlPendingReview;
    @BindView(R.id.tv_pending_left_text)
    TextView mTvPendingLeftText;
    @BindView(R.id.tv_pending_right_text)
    TextView mTvPendingRightText;
    @BindView(R.id.img_sign_in)
    Button mImgSignIn;
    Unbinder unbinder;
    // The pending count request, cancelled in onDestroy so its reply does not reach unbound views.
    private Subscription mSubscription;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tieqi_maiin);
        // Binding follows setContentView because ButterKnife searches the inflated layout; the
        // returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initView () {
        super.initView();
        setTitle("电子签约");
        changeToolbarUiLight(R.color.colorAccent);
        hideTitleDivideLine();
        // Counts are requested as part of view setup, so the boxes show whatever the layout holds
        // until the reply arrives.
        getMainContractList();
    }

    private void getMainContractList () {
        // subscribeOn starts a fresh thread for each call's network work, and observeOn moves the
        // callbacks to the main thread, where the views may be touched. Each call replaces
        // mSubscription, so only the latest request is the one cancelled in onDestroy.
        ApiManager.getApiManager().getApiService().getMainContractList().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<MainContractListBean>>() {
                    @Override
                    public void onSubscribe (Subscription s) {
                        mSubscription = s;
                        // The handle is saved before ApiSubscribeCallback does its own
                        // subscription handling.
                        super.onSubscribe(s);
                    }

                    @Override
                    public void onStart () {

                    }

                    @Override
                    public void onCompletee () {

                    }

                    @Override
                    public void onSuccess (ApiBaseEntity<MainContractListBean> mainContractListBeanApiBaseEntity) {
                        // Loading is dismissed on both the success path and the failure path.
                        dismissLoading();
                        MainContractListBean.DataReportsBean bean = mainContractListBeanApiBaseEntity.getData()
                                .getDataReports();
                        // The switch needs a non-null role type; a null one throws
                        // NullPointerException. Commissioners see completed counts on the right
                        // and directors see awaiting-audit counts, and only these two roles get
                        // the sign-in button made visible. Any other role gets completed counts
                        // and keeps the button's layout visibility.
                        String roleType = UserHelper.getInstance().getUserBean().getRoleType();
                        switch (roleType) {
                            case "CONTRACT_HR_COMMISSIONER":
                                mTvPendingLeftText.setText("待签署");
                                mTvPendingRightText.setText("已完成");
                                mTvPendingRight.setText(String.valueOf(bean.getCompleteCounts()));
                                mImgSignIn.setVisibility(View.VISIBLE);
                                break;
                            // For example, a director with waitSignCounts 3 and waitAuditCounts 5
                            // sees 3 under 待签署 and 5 under 待审核.
                            case "CONTRACT_HR_DIRECTOR":
                                mTvPendingLeftText.setText("待签署");
                                mTvPendingRightText.setText("待审核");
                                mTvPendingRight.setText(String.valueOf(bean.getWaitAuditCounts()));
                                mImgSignIn.setVisibility(View.VISIBLE);
                                break;
                            default:
                                mTvPendingLeftText.setText("待签署");
                                mTvPendingRightText.setText("已完成");
                                mTvPendingRight.setText(String.valueOf(bean.getCompleteCounts()));
                                break;
                        }
                        // The left box shows the waiting-to-sign count for every role.
                        mTvPendingLeft.setText(String.valueOf(bean.getWaitSignCounts()));

                    }

                    @Override
                    public void onFailure (Throwable e) {
                        // On failure the counts keep their previous values.
                        dismissLoading();

                    }
                });
    }

    @OnClick({R.id.ll_pending_left, R.id.ll_pending_right, R.id.ll_all_file
            , R.id.ll_company_info, R.id.img_sign_in
            , R.id.ll_personal_info, R.id.ll_my_sign, R.id.ll_my_certificate})
    public void onViewClicked (View view) {
        // Each of the eight bound ids opens a screen. The all-file entry and the two pending boxes
        // open the same file list, told apart by 0, 1 or 2, and TieqiAllFileActivity decides what
        // each number means.
        switch (view.getId()) {
            case R.id.ll_all_file:
                TieqiAllFileActivity.start(mContext, 0);
                break;
            case R.id.ll_pending_left:
                TieqiAllFileActivity.start(mContext, 1);
                break;
            case R.id.ll_pending_right:
                TieqiAllFileActivity.start(mContext, 2);
                break;

            case R.id.ll_company_info:
                startActivity(new Intent(mContext, CompanyDataActivity.class));
                break;
            case R.id.ll_personal_info:
                startActivity(new Intent(mContext, PersonalDataActivity.class));
                break;
            case R.id.img_sign_in:
                startActivity(new Intent(mContext, SelectTemplateActivity.class));
                break;
            case R.id.ll_my_sign:
                startActivity(new Intent(mContext, MySignActivity.class));
                break;
            case R.id.ll_my_certificate:
                startActivity(new Intent(mContext, MyCertificateActivity.class));
                break;
        }
    }

    @Override
    public void registerReceiver (IntentFilter intentFilter) {
        // The base class fills the filter first, and then this screen adds its refresh action; the
        // string must match the one checked in receiveBroadcast.
        super.registerReceiver(intentFilter);
        intentFilter.addAction("com.zaltetec.tieqi_REFRESH_CONTRACT_LIST");
    }

    @Override
    public void receiveBroadcast (Context context, Intent intent) {
        super.receiveBroadcast(context, intent);
        // Only the refresh action triggers a refetch; other actions handled by the base class pass
        // through.
        if (intent.getAction().equals("com.zaltetec.tieqi_REFRESH_CONTRACT_LIST")) {
            getMainContractList();
        }
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.cancel();
        }
        // unbind throws if it is called twice, so it must run once per binding made in onCreate.
        unbinder.unbind();
    }
}
