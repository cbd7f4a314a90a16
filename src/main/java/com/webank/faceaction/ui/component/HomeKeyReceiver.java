package com.webank.faceaction.ui.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Tells its callback when the home key is pressed (or long pressed, for recent apps), from the
 * system's close-system-dialogs broadcast, while registered.
 */
public class HomeKeyReceiver extends BroadcastReceiver {

    public interface HomeKeyCallback {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private final Context context;
    private HomeKeyCallback callback;
    private boolean registered;

    public HomeKeyReceiver(Context context) {
        this.context = context;
    }

    public void setCallback(HomeKeyCallback callback) {
        this.callback = callback;
    }

    public void register() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        registered = true;
    }

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if (callback == null || reason == null) {
            return;
        }
        if (reason.equals("homekey")) {
            callback.onHomePressed();
        } else if (reason.equals("recentapps")) {
            callback.onHomeLongPressed();
        }
    }
}
