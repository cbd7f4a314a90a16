/*
 * Keeps a static application reference in mApp; getApp returns it as-is, which is null until it is
 * assigned.
 */
package com.ralnetra.mylib.base;

import android.app.Application;

public class BaseApplication extends Application {
    protected static BaseApplication mApp;

    public static BaseApplication getApp() {
        return mApp;
    }

}
