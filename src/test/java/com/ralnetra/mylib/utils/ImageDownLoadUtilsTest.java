package com.ralnetra.mylib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ImageDownLoadUtilsTest {

    /** a 1x1 PNG */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void savesThePictureAtTheUrlToAFile() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pic/seal.png", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(PNG);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic/seal.png";

        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageDownLoadUtils.downLoadImg(activity, url);
        File saved = new File(Environment.getExternalStorageDirectory() + "/zhxPic/seal.png");
        assertTrue(toastComes("图片保存成功,已保存至" + saved.getPath()));
        assertTrue(saved.length() > 0);

        // the same picture again is reported once as saved before
        int toasts = ShadowToast.shownToastCount();
        ImageDownLoadUtils.downLoadImg(activity, url);
        assertTrue(toastComes("图片已下载"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    private static boolean toastComes(String text) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!ShadowToast.showedToast(text) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.showedToast(text);
    }
}
