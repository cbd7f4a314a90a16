/*
 * Application subclass that prepares app-wide state at launch. It publishes itself through mApp,
 * records a file path under internal storage, and sets up the image loader with a placeholder
 * resource and a cache folder. It then starts Umeng analytics with automatic page collection.
 */
package com.zaltetec.olading.application;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ralnetra.mylib.base.BaseApplication;
import com.ralnetra.mylib.utils.ImageLoaderKit;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zaltetec.olading.R;

import java.io.File;

public class App extends BaseApplication {

    public static String USER_DATA_PATH;
    /**
     * Read once at class load; DOWNLOAD_DIRECTORY and CACHE_IMAGE extend it, giving root +
     * "/olading" and root + "/cache/image".
     */
    public static final String APP_ROOT_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String APP_DIRECTORY_NAME = "olading";
    public static final String DOWNLOAD_DIRECTORY = APP_ROOT_DIRECTORY + File.separator + APP_DIRECTORY_NAME;
    public static final String CACHE_IMAGE = APP_ROOT_DIRECTORY + "/cache/image";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init calls because initUMeng passes mApp.
        mApp = this;
        USER_DATA_PATH = getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "userDT.txt";
        initImageLoaderKit();
        initUMeng();
    }

    private void addGloableTryCatch() {
        Handler handler = new Handler(Looper.getMainLooper()); // 主线程异常后重新进入Looper.loop，保持消息循环运行
        handler.post(() -> {
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mApp, e);
                }
            }
        });
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {

        });
    }

    private void initUMeng() {
        UMConfigure.init(mApp, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void initImageLoaderKit() {
        // The new object is not kept, so its setup happens inside the constructor.
        new ImageLoaderKit(getApplicationContext(), null, R.mipmap.my_img_photograph, CACHE_IMAGE);
    }
}
