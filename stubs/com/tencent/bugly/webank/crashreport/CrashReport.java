/*
 * Stand-in for the Bugly crash reporter bundled in WeBank's SDK
 * (com.tencent.bugly.webank.crashreport), which no Maven registry serves. Nothing is sent
 * anywhere: initCrashReport installs, once, a handler that logs an uncaught crash with the app id,
 * strategy and user data, then passes it on to the previous handler.
 */
package com.tencent.bugly.webank.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class CrashReport {
    private static final Map<String, String> DATA = new LinkedHashMap<>();
    private static boolean installed;

    public static synchronized void setSdkExtraData(Context context, String appId, String version) {
        DATA.put("sdk:" + appId, version);
    }

    public static synchronized void putUserData(Context context, String key, String value) {
        DATA.put(key, value);
    }

    public static synchronized void initCrashReport(Context context, final String appId, boolean debug,
                                                    final UserStrategy strategy) {
        DATA.put("appId", appId);
        DATA.put("channel", strategy.appChannel);
        DATA.put("package", strategy.appPackageName);
        DATA.put("version", strategy.appVersion);
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            synchronized (CrashReport.class) {
                Log.e("CrashReport", "crash in " + thread.getName() + " " + DATA, error);
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public static class UserStrategy {
        private String appChannel;
        private String appPackageName;
        private String appVersion;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String channel) {
            appChannel = channel;
        }

        public void setAppPackageName(String packageName) {
            appPackageName = packageName;
        }

        public void setAppVersion(String version) {
            appVersion = version;
        }
    }
}
