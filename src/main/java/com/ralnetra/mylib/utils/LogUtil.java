package com.ralnetra.mylib.utils;

import android.util.Log;

/**
 * 日志工具，统一 TAG，可整体关闭
 */
public class LogUtil {

    public static boolean isDebug = true;
    private static final String TAG = "mylib";

    public static void d(String msg) {
        if (isDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, String.valueOf(msg));
    }
}
