/*
 * Stand-in for UMeng's analytics SDK setup (com.umeng.commonsdk.UMConfigure). The served UMeng jars
 * fail the JVM's verifier under Robolectric and leave a waiting thread behind, and an analytics
 * service is not rebuilt here: this only records that the app initialised it.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean initialized;

    public static void init(Context context, int deviceType, String pushSecret) {
        initialized = context != null;
    }

    public static boolean isInit() {
        return initialized;
    }
}
