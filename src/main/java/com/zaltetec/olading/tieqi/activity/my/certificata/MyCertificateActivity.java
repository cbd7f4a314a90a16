/*
 * Shows the certificate screen: onCreate sets a fixed layout, and initView adds a toolbar with a
 * white back icon and sets the title; nothing is fetched or bound.
 */
package com.zaltetec.olading.tieqi.activity.my.certificata;

import android.os.Bundle;

import com.ralnetra.mylib.base.BaseActivity;
import com.zaltetec.olading.R;

/**
 * 我的证书
 */

public class MyCertificateActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_certificate);
    }

    @Override
    public void initView() {
        super.initView();
        addToolBar(R.mipmap.lib_back_white);
        setTitle("我的证书");
    }
}
