/*
 * Saves a web image to external storage while showing a progress dialog. downLoadImg records the
 * context, URL and file name in static fields and starts a worker thread. That thread blocks on
 * getImgStream, decodes the stream into a bitmap and has saveImg write it as JPEG unless a file
 * with that name already exists. saveImg also asks the media scanner to index the new file. The
 * worker then messages the handler, which dismisses the dialog and toasts mMessage. Because all of
 * this state is static, overlapping calls share it.
 */
package com.ralnetra.mylib.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载工具类
 */

public class ImageDownLoadUtils {
    /**
     * The dialog that the handler dismisses after each run.
     */
    private static ProgressDialog mSaveDialog;
    private static String mImgPath;
    /**
     * The URL is read by the worker thread and by saveImg's error message.
     */
    private static String mImgUrl;
    private static Context mContext;
    private static String mFileName;
    /**
     * Result text: saveImg or the catch block set it before the handler shows it.
     */
    private static String mMessage;

    /***
     * 下载图片
     */
    public static void downLoadImg(Context context, String imgUrl) {
        if (StringUtil.isEmpty(imgUrl)) {
            ToastUtil.showToastS(context, "图片链接不可用");
            return;
        }
        mContext = context;
        mImgUrl = imgUrl;
        // Takes the text after the last '/'; "a/b/c.png" gives "c.png", and a URL with no slash
        // gives the whole string.
        mFileName = mImgUrl.substring(mImgUrl.lastIndexOf("/") + 1);
        // Indeterminate progress dialog, closed only by the handler.
        mSaveDialog = ProgressDialog.show(mContext, "", "图片保存中...", true);
        newThread();
    }

    /***
     * 开启新线程下载图片
     */
    private static void newThread() {
        // getImgStream starts yet another thread and joins it, so this worker just waits on it.
        new Thread(() -> {
            // 先获取图片的流文件，再转成bitmap图片
            try (InputStream is = getImgStream(mImgUrl)) {
                // A null stream, from a failed request, decodes to a null bitmap, which saveImg
                // rejects.
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                // 保存到指定目录
                saveImg(bitmap, mFileName);
            } catch (Exception e) {
                // 如果有异常说明没保存成功
                e.printStackTrace();
                // Any failure, including saveImg's IOException, ends here with the failure
                // message.
                mMessage = "图片保存失败，请重新尝试";
            }
            // 向handler发消息
            mHandler.sendEmptyMessage(0);
        }).start();
    }

    /***
     * handler关闭Dialog和显示Toast信息
     */
    private static Handler mHandler = new Handler() {
        // Built with the no-argument Handler constructor, so it runs on the Looper of the thread
        // that loads this class.
        @Override
        public void handleMessage(Message msg) {
            // Runs once per download; any message dismisses the shared dialog.
            mSaveDialog.dismiss();
            ToastUtil.showToastS(mContext, mMessage);
        }
    };

    /**
     * 通过网络url地址返回图片流文件
     *
     * @param urlPath 文件路径
     * @return 返回文件流
     */
    public static InputStream getImgStream(final String urlPath) {
        // A one-element array lets the inner thread hand the stream back to the caller.
        final InputStream[] is = new InputStream[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(urlPath);
                    // 获取URL对象
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Only connecting has a 5000 ms limit; reading has no timeout set here.
                    conn.setConnectTimeout(5 * 1000);
                    // 设置连接超时为5秒
                    conn.setRequestMethod("GET");
                    // 设置请求类型为Get类型
                    int code = conn.getResponseCode();
                    // 从服务器获得一个输入流
                    if (code == HttpURLConnection.HTTP_OK) {
                        // 请求成功
                        is[0] = conn.getInputStream();// 获得图片的数据流
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        // 等待请求结束后再返回数据流
        try {
            // Blocks the caller until the request finishes; is[0] stays null on a non-200 code or
            // an IOException.
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag, then returns whatever the thread has produced so far.
            Thread.currentThread().interrupt();
        }
        return is[0];

    }


    /***
     * 保存图片
     *
     * @param bitmap
     * @param bitName
     * @throws Exception
     */
    private static void saveImg(Bitmap bitmap, String bitName) throws Exception {
        // Target folder in the root of external storage, created if missing.
        File file = new File(Environment.getExternalStorageDirectory() + "/zhxPic");

        if (!file.exists()) {
            file.mkdirs();
        }

        // The file name comes straight from the URL's last path segment.
        file = new File(file + "/" + bitName);
        // 首先判断手机上有相同名字的文件  如果有就不保存图片
        if (file.exists()) {
            // Stops without writing, so an earlier file with that name is kept.
            mMessage = "图片已下载";
            return;
        }
        // A failed request decodes to no bitmap; no file is made for it.
        if (bitmap == null) {
            throw new IOException("no image at " + mImgUrl);
        }

        mImgPath = file.getPath();

        // Writes at JPEG quality 100 whatever the source format was.
        FileOutputStream fileOut = new FileOutputStream(file);
        try {
            // 再把图片存入指定目录的文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
            fileOut.flush();
            // 最后通知图库更新
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } finally {
            // Closed in finally so the stream is released even if writing fails.
            fileOut.close();
        }
        // Set only after a complete write.
        mMessage = "图片保存成功,已保存至" + mImgPath;
    }
}
