/*
 * Shows a person's identity document details read-only. onCreate sets the layout and binds seven
 * TextView fields with ButterKnife. initView sets the title and fetches personal info on a new
 * thread, with results delivered on the main thread. The loading indicator is shown when the
 * request starts and hidden by the success, failure and completion callbacks. On success setData
 * copies the bean's fields into the views.
 */
package com.zaltetec.olading.tieqi.activity.my.personal;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnetra.mylib.base.BaseActivity;
import com.zaltetec.olading.R;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.tieqi.bean.PersonalInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 证件信息详情
 */

public class IdentityInfoActivity extends BaseActivity {


    /**
     * The view with id ll_gender must be a TextView, because binding casts it to that type and
     * fails otherwise.
     */
    @BindView(R.id.ll_gender)
    TextView mTvGender;
    @BindView(R.id.tv_ethnic_group)
    TextView mTvEthnicGroup;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_home_address)
    TextView mTvHomeAddress;
    @BindView(R.id.tv_identity_card_id)
    TextView mTvIdentityCardId;
    @BindView(R.id.tv_issuing_authority)
    TextView mTvIssuingAuthority;
    @BindView(R.id.tv_validity_period)
    TextView mTvValidityPeriod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("身份信息");

        getPersonalInfo();
    }

    /**
     * Runs getPersonalInfo on a new thread and observes on the main thread, so setData can write
     * to views. Each terminal callback hides the loading indicator.
     */
    private void getPersonalInfo() {
        ApiManager.getApiManager()
                .getApiService()
                .getPersonalInfo()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<PersonalInfoBean>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<PersonalInfoBean> personalInfoBeanApiBaseEntity) {
                        dismissLoading();
                        PersonalInfoBean data = personalInfoBeanApiBaseEntity.getData();
                        setData(data);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // An error only hides the indicator; the views stay unchanged and nothing
                        // is reported.
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Home address is filled from getBirthAddress and ethnic group from getNation. The issuing
     * authority and validity period come from the idcard getters.
     */
    private void setData(PersonalInfoBean data) {
        mTvGender.setText(data.getSex());
        mTvBirthday.setText(data.getBirthday());
        mTvEthnicGroup.setText(data.getNation());
        mTvHomeAddress.setText(data.getBirthAddress());
        mTvIdentityCardId.setText(data.getIdCardNo());
        mTvIssuingAuthority.setText(data.getIdcardSigningOrgans());
        mTvValidityPeriod.setText(data.getIdcardValidityPeriod());
    }
}
