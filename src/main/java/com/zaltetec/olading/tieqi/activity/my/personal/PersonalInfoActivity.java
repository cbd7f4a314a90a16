/*
 * Shows a person's account details and a list of extra items. onCreate sets the layout and binds
 * the views. initView sets the title and requests personal info on a new thread, observing on the
 * main thread. On success setData fills six text views and builds a new PersonalInfoAdapter over
 * the item list for the MyListview. The loading indicator is shown at start and hidden on success
 * or failure; the completion callback does nothing.
 */
package com.zaltetec.olading.tieqi.activity.my.personal;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnetra.mylib.base.BaseActivity;
import com.ralnetra.mylib.widget.MyListview;
import com.zaltetec.olading.R;
import com.zaltetec.olading.net.ApiBaseEntity;
import com.zaltetec.olading.net.ApiManager;
import com.zaltetec.olading.net.ApiSubscribeCallback;
import com.zaltetec.olading.tieqi.adapter.PersonalInfoAdapter;
import com.zaltetec.olading.tieqi.bean.PersonalInfosBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人信息界面
 */

public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(com.zaltetec.tieqi.R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(com.zaltetec.tieqi.R.id.tv_user_role)
    TextView mTvUserRole;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_idcard_no)
    TextView mTvIdcardNo;
    @BindView(R.id.mylistview)
    MyListview mMylistview;
    @BindView(com.zaltetec.tieqi.R.id.tv_user_identity)
    TextView mTvUserIdentity;
    /**
     * Replaced with a new instance on every setData call rather than updated in place.
     */
    private PersonalInfoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("个人信息");

        getPersonalInfos();
    }

    /**
     * Only onSuccess writes to views. A failure just hides the indicator, so the fields keep their
     * layout defaults.
     */
    private void getPersonalInfos() {
        ApiManager.getApiManager()
                .getApiService()
                .getPersonalInfos()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscribeCallback<ApiBaseEntity<PersonalInfosBean>>() {
                    @Override
                    public void onStart() {
                        showLoading();
                    }

                    @Override
                    public void onSuccess(ApiBaseEntity<PersonalInfosBean> entity) {
                        // Hides the indicator here because the completion callback below leaves it
                        // alone.
                        dismissLoading();
                        PersonalInfosBean bean = entity.getData();
                        setData(bean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissLoading();
                    }

                    @Override
                    public void onCompletee() {

                    }
                });
    }

    public void setData(PersonalInfosBean data) {
        mTvName.setText(data.getName());
        mTvPhoneNum.setText(data.getCellPhone());
        mTvEmail.setText(data.getEmail());
        mTvUserRole.setText(data.getRoleTypeName());
        mTvIdcardNo.setText(data.getIdCardNo());
        mTvUserIdentity.setText(data.getUserIdentityName());
        //处理列表
        mAdapter = new PersonalInfoAdapter(mContext, data.getItems());
        mMylistview.setAdapter(mAdapter);
    }

    /**
     * Maps a role type code to a display label with a String switch. For example,
     * "CONTRACT_MANAGER" returns "公章管理员", and an unknown code returns an empty string. A null
     * argument throws NullPointerException, because switching on a String calls hashCode.
     */
    private String converRole(String roleTypeName) {
        switch (roleTypeName) {
            case "CONTRACT_UNLIMITED":
                return "不限";
            case "CONTRACT_EMPLOYEE":
                return "员工";
            case "CONTRACT_HR_COMMISSIONER":
                return "人事专员";
            case "CONTRACT_HR_DIRECTOR":
                return "人事主管";
            case "CONTRACT_MANAGER":
                return "公章管理员";
            default:
                return "";
        }
    }

    /**
     * Uses the same scheme for user identity codes. COMPANY_EMPLOYEE and EXTERNAL_STAFF have
     * labels, any other code yields an empty string, and null throws.
     */
    private String converUserIdentity(String userIdentityName) {
        switch (userIdentityName) {
            case "COMPANY_EMPLOYEE":
                return "内部员工";
            case "EXTERNAL_STAFF":
                return "外部业务往来者";
            default:
                return "";
        }
    }
}
