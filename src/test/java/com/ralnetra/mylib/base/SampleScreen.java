package com.ralnetra.mylib.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ralnetra.mylib.R;

/**
 * A screen for the tests: its layout is one TextView (the bottom-menu row), and it listens for one
 * broadcast action.
 */
public class SampleScreen extends BaseActivity {

    public static final String ACTION = "com.ralnetra.mylib.test.PING";

    public int refreshes;
    public Intent received;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_dialog_bottom_list_menu_layout);
    }

    @Override
    public void registerReceiver(IntentFilter filter) {
        filter.addAction(ACTION);
    }

    @Override
    public void receiveBroadcast(Context context, Intent intent) {
        received = intent;
    }

    @Override
    public void refresh() {
        super.refresh();
        refreshes++;
    }
}
