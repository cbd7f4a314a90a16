/*
 * Shows the other-information screen: onCreate sets a static layout and initView sets the title.
 * No data is loaded and no views are bound.
 */
package com.zaltetec.olading.tieqi.activity.my.personal;

import android.os.Bundle;

import com.ralnetra.mylib.base.BaseActivity;
import com.zaltetec.olading.R;

/**
 * 其他资料
 */

public class OtherInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_info);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("其他资料");
    }
}
