/*
 * Stand-in for UMeng's analytics agent (com.umeng.analytics.MobclickAgent): an analytics service is
 * not rebuilt here. Page collection mode is kept; reported errors go to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void reportError(Context context, Throwable error) {
        Log.e("MobclickAgent", "error reported (" + pageMode + ")", error);
    }
}
