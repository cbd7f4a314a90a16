package com.zaltetec.olading.activty.login;

import android.os.Bundle;

import com.ralnetra.mylib.base.BaseActivity;
import com.zaltetec.olading.R;

/**
 * 用户协议界面activity: shows the user agreement the login screens link to; back returns to the
 * login.
 */
public class UserAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.start_user_agreement_title);
    }
}
