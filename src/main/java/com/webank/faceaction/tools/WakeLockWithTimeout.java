package com.webank.faceaction.tools;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while a face page is in front, for at most the timeout given; acquire and
 * release pair in onResume and onPause.
 */
public class WakeLockWithTimeout {
    private final long timeout;
    private PowerManager.WakeLock wakeLock;

    public WakeLockWithTimeout(long timeoutMillis) {
        this.timeout = timeoutMillis;
    }

    @SuppressWarnings("deprecation")
    public void acquire(Context context) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "faceaction:verify");
            wakeLock.setReferenceCounted(false);
        }
        wakeLock.acquire(timeout);
    }

    public void release() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
