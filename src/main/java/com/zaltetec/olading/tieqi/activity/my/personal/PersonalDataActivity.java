/*
 * Acts as a menu for personal data, where each of three rows opens a separate screen. onCreate
 * sets the layout and calls ButterKnife.bind, which attaches onViewClicked to the three rows.
 */
package com.zaltetec.olading.tieqi.activity.my.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnetra.mylib.base.BaseActivity;
import com.zaltetec.olading.R;

/**
 * 个人资料
 */

public class PersonalDataActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("个人资料");
    }

    /**
     * Dispatches on the clicked view's id. The personal info, identity info and other info rows
     * start PersonalInfoActivity, IdentityInfoActivity and OtherInfoActivity; any other id does
     * nothing.
     */
    @OnClick({R.id.ll_personal_info, R.id.ll_identity_info, R.id.ll_other_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_personal_info:
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            case R.id.ll_identity_info:
                startActivity(new Intent(this, IdentityInfoActivity.class));
                break;
            case R.id.ll_other_info:
                startActivity(new Intent(this, OtherInfoActivity.class));
                break;
        }
    }
}
