/*
 * Displays a company's registration details read-only. onCreate sets the layout and binds the
 * eight TextView fields through ButterKnife, so they exist before setData writes to them. initView
 * sets the title and starts a single company-info request. The request runs on a new thread, and
 * its callbacks come back on the main thread. The loading indicator is shown when the request
 * starts and hidden by the success, failure and completion callbacks. On success the payload is
 * copied field by field into the text views.
 */
package com.zaltetec.olading.tieqi.activity.my.company;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnetra.mylib.base.BaseActivity;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.tieqi.bean.CompanyInfoBean;
import com.zaltetec.tieqi.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 企业资料
 */

public class CompanyDataActivity extends BaseActivity {


    /**
     * Each field stays null until ButterKnife.bind runs in onCreate, so nothing may call setData
     * before that point.
     */
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(com.zaltetec.olading.R.id.tv_social_code)
    TextView mTvSocialCode;
    @BindView(com.zaltetec.olading.R.id.tv_legal_person_name)
    TextView mTvLegalPersonName;
    @BindView(com.zaltetec.olading.R.id.tv_legal_person_id_card)
    TextView mTvLegalPersonIdCard;
    @BindView(com.zaltetec.olading.R.id.tv_proxy_person_name)
    TextView mTvProxyPersonName;
    @BindView(com.zaltetec.olading.R.id.tv_proxy_person_id_card)
    TextView mTvProxyPersonIdCard;
    @BindView(com.zaltetec.olading.R.id.tv_proxy_person_phone_num)
    TextView mTvProxyPersonPhoneNum;
    @BindView(com.zaltetec.olading.R.id.tv_proxy_person_email)
    TextView mTvProxyPersonEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zaltetec.olading.R.layout.activity_company_data);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("企业资料");
        getCompanyInfo();
    }

    /**
     * subscribeOn(Schedulers.newThread) moves the network work off the UI thread, and
     * observeOn(mainThread) lets the callbacks touch views directly. dismissLoading appears in
     * every terminal callback, so whichever one fires hides the indicator.
     */
    private void getCompanyInfo() {
        ApiManager.getApiManager()
                .getApiService()
                .getCompanyInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<CompanyInfoBean>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<CompanyInfoBean> companyInfoBeanApiBaseEntity) {
                        dismissLoading();
                        CompanyInfoBean data = companyInfoBeanApiBaseEntity.getData();
                        setData(data);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure only hides the indicator: no message is shown, and the text
                        // views keep whatever they held before.
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Copies each bean getter into its view. The social code comes from getOrgNo and the legal
     * person from getLegal. The proxy person's name, ID card, phone and email come from the
     * register getters.
     */
    private void setData(CompanyInfoBean data) {
        mTvCompanyName.setText(data.getName());
        mTvSocialCode.setText(data.getOrgNo());
        mTvLegalPersonName.setText(data.getLegal());
        mTvLegalPersonIdCard.setText(data.getLegalIdCardNo());
        mTvProxyPersonName.setText(data.getRegister());
        mTvProxyPersonIdCard.setText(data.getRegisterIdCardNo());
        mTvProxyPersonPhoneNum.setText(data.getRegisterContactsMobile());
        mTvProxyPersonEmail.setText(data.getRegisterContactsEmail());
    }
}
