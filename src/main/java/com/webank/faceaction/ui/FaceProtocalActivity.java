/*
 * Shows a consent page in a WebView before face verification and sends the user either onward or
 * out. onCreate picks a theme from the shared SDK singleton's color mode. initViews then builds
 * the page address from the SDK's protocol names, wires the back button and home-key listener, and
 * calls initWebView to configure and load the page. Every way of leaving without consent (top-left
 * back, hardware back, home key) marks the SDK finished and reports code 25000 to the secure
 * result listener when one is set. goToFaceVerify is the only forward path: it fires an upload
 * request and hands over to FaceVerifyActivity.
 */
package com.webank.faceaction.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.webank.faceaction.R;
import com.webank.faceaction.Request.AuthUploadRequest;
import com.webank.faceaction.tools.WakeLockWithTimeout;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;
import com.webank.faceaction.ui.component.HomeKeyReceiver;
import com.webank.faceaction.ui.component.StatusBarHelper;
import com.webank.faceaction.ui.web.FaceWebChromeClient;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

public class FaceProtocalActivity extends Activity {

    private WebView webView;
    private String protocolUrl;
    private LinearLayout leftButton;
    private ImageView backIcon;
    private WbCloudFaceVerifySdk sdk;
    private HomeKeyReceiver homeKeyReceiver;

    /**
     * Acquired in onResume and released in onPause, so it is held only while this page is in the
     * foreground.
     */
    private WakeLockWithTimeout wakeLock = new WakeLockWithTimeout(120000);

    /**
     * Used both for the first load and for every https link caught in shouldOverrideUrlLoading, so
     * all navigation stays in this one WebView.
     */
    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    private void applyStatusBarColor() {
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.wbcf_sdk_guide_bg));
    }

    /**
     * Must run after setContentView and after sdk is assigned in onCreate, because it finds views
     * by id and reads the SDK's names and color mode. The WebView is looked up near the end, which
     * works only because the back-button listener touches webView when clicked, not when set.
     */
    private void initViews() {
        // 初始化HOME键监听器
        homeKeyReceiver = new HomeKeyReceiver(this);
        // The receiver is only created here; it is registered in onResume and unregistered in
        // onPause, so home presses are reported only while the page is visible.
        homeKeyReceiver.setCallback(new HomeKeyListener(sdk, this));
        // The query follows the #/ fragment marker, so by URL rules these parameters stay in the
        // fragment and are not sent to the server in the request.
        protocolUrl = " https://ida.faceauth.example/s/h5/#/auth"
                + "?protocolCorpName=" +sdk.getProtocolCorpName()
                + "&protocolName=" +sdk.getProtocolName()
                + "&deviceType=android";
        WLogger.d("FaceProtocalActivity", "url=" + protocolUrl);
        backIcon = findViewById(R.id.mid_protocalBack);
        // 如果是白天模式，则用黑色的返回键
        if (sdk.getColorMode().equals("white")){
            // mutate() gives the wrapped drawable its own state, so the tint does not spread to
            // other users of the same mipmap resource.
            Drawable wrappedDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this,R.mipmap.wbcf_back)).mutate();
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#333333"));
            backIcon.setImageDrawable(wrappedDrawable);
        }
        leftButton = findViewById(R.id.wbcf_mid_protocol_left_button);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through WebView history first; only when there is no earlier page
                // does the button count as a cancel.
                if (webView.canGoBack()) {
                    WLogger.d("FaceProtocalActivity", "手机返回键，回到上一页");
                    webView.goBack();
                } else {
                    WLogger.d("FaceProtocalActivity", "左上角返回键，无上一页，退出授权sdk");
                    // The flag is set before reporting; FaceVerifyActivity.onStop reads the same
                    // flag to decide whether it must report on its own.
                    sdk.setIsFinishedVerify(true);
                    if (sdk.getFaceVerifyResultForSecureListener() != null) {
                        // The listener is optional; without one the page still closes but no
                        // result is delivered.
                        sdk.getFaceVerifyResultForSecureListener().onFinish(25000, false, null, "左上角返回键：用户授权中取消", null,null);
                    }
                    finish();
                }
            }
        });
        webView = findViewById(R.id.wbcf_mid_protocol_webview);
        webView.setBackgroundColor(Color.TRANSPARENT);
        initWebView();
    }

    /**
     * The callback only logs, and goToFaceVerify starts the next screen without waiting, so the
     * outcome of the upload never blocks or reverses the move to verification.
     */
    private void uploadAuth(){
        // The SDK's desensitization mode is passed along with the request.
        AuthUploadRequest.requestExec("api/auth/upload?version=1.0.0",
                sdk.isDesensitizationMode(),
                new WeReq.WeCallback<AuthUploadRequest.AuthUploadResponse>() {
                    @Override
                    public void onStart(WeReq wereq) {
                    }

                    @Override
                    public void onSuccess(WeReq wereq, AuthUploadRequest.AuthUploadResponse response) {
                        WLogger.d("FaceProtocalActivity","upload auth success!");
                    }

                    @Override
                    public void onFailed(WeReq wereq, int httpCode, int errorCode, String err, IOException e) {
                        WLogger.e("FaceProtocalActivity","upload auth failed!"+err);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    protected void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }

        // Handles page events, certificate errors and link navigation for the consent page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WLogger.d("FaceProtocalActivity", "onPageFinished");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WLogger.d("FaceProtocalActivity", "onPageStarted");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                WLogger.e("FaceProtocalActivity", "webview访问网址ssl证书无效！取消访问");
                // Cancelling the handler aborts the load on any certificate error instead of
                // proceeding, so such a page never shows.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Returning the superclass result leaves every resource request to the WebView's
                // normal loading.
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WLogger.d("FaceProtocalActivity", url);
                // https links are loaded in this same WebView and reported as handled; any other
                // scheme returns false, which lets the WebView deal with it itself.
                if (url.startsWith("https://")) {
                    loadUrl(url);
                    return true;
                }
                return false;
            }
        });

        webView.setWebChromeClient(new FaceWebChromeClient(this));

        WebSettings settings = webView.getSettings();

        // webview控件支持JS交互
        settings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }

        // File access stays off here and, further down, for file URLs as well, so page scripts get
        // no local file reads through these settings.
        settings.setAllowFileAccess(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Wide viewport plus overview mode makes a page without a viewport tag open zoomed out to
        // the screen width.
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);

        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        // Cache, database and geolocation stores each get a separate private app directory, which
        // getDir creates if it does not exist.
        settings.setAppCachePath(this.getDir("appcache", MODE_PRIVATE).getPath());
        settings.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE).getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }

        // 移除内置js接口，避免安全漏洞
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // Consuming every long press suppresses the WebView's text selection and context menu.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // Loading starts only after the client and settings are in place, so the first page
        // already runs under them.
        loadUrl(protocolUrl);
    }

    /**
     * Finishes this activity right after starting the next, so going back from verification does
     * not return to the consent page.
     */
    public void goToFaceVerify() {
        WLogger.d("FaceProtocalActivity", "uploadAuthInfo");
        uploadAuth();

        WLogger.d("FaceProtocalActivity", "start go to FaceVerify from AuthPage!");
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), FaceVerifyActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Same history-first rule as the top-left button; only the reported message text differs.
        if (webView.canGoBack()) {
            WLogger.d("FaceProtocalActivity", "手机返回键，回到上一页");
            webView.goBack();
        } else {
            WLogger.d("FaceProtocalActivity", "手机返回键，无上一页可回，退出授权页面");
            super.onBackPressed();
            sdk.setIsFinishedVerify(true);
            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                sdk.getFaceVerifyResultForSecureListener().onFinish(25000, false, null, "手机返回键：用户授权中取消", null,null);
            }
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WLogger.d("FaceProtocalActivity", "onCreate");
        // The theme must be set before super.onCreate and setContentView so the layout is inflated
        // with it.
        sdk = WbCloudFaceVerifySdk.getInstance();
        int theme = sdk.getColorMode().equals("white") ? R.style.wbcfMidFaceProtocolThemeWhite : R.style.wbcfMidFaceProtocolThemeBlack;
        setTheme(theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wbcfmid_face_protocol_layout);
        applyStatusBarColor();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WLogger.i("FaceProtocalActivity", "onDestroy");
    }

    @Override
    public void onPause() {
        WLogger.d("TAG", "onPause");
        super.onPause();
        // pauseTimers affects all WebViews in the process, which is why it is paired with
        // resumeTimers in onResume.
        webView.pauseTimers();
        // 取消HOME键监听
        if (homeKeyReceiver != null) {
            homeKeyReceiver.unregister();
        }
        // Pairs with the acquire call in onResume.
        wakeLock.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        WLogger.d("FaceProtocalActivity", "onResume");
        webView.resumeTimers();
        // 启用HOME键监听
        if (homeKeyReceiver != null) {
            homeKeyReceiver.register();
        }
        wakeLock.acquire(getApplicationContext());
    }

    @Override
    public void onStart() {
        WLogger.d("FaceProtocalActivity", "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        WLogger.i("TAG", "onStop");
        super.onStop();
    }

    // 实现home键监听器
    static class HomeKeyListener implements HomeKeyReceiver.HomeKeyCallback {

        private Activity activity;
        private WbCloudFaceVerifySdk sdk;

        /**
         * Holds the SDK and the activity so a home press can report and close the page without
         * reaching back into activity fields.
         */
        public HomeKeyListener(WbCloudFaceVerifySdk sdk, Activity act) {
            this.sdk = sdk;
            this.activity = act;
        }

        @Override
        public void onHomePressed() {
            WLogger.e("FaceProtocalActivity", "onHomePressed");
            // A home press counts as cancel at once: the SDK is marked finished, code 25000
            // reported, and the activity finished even though it was only being sent to the
            // background.
            sdk.setIsFinishedVerify(true);
            if (sdk.getFaceVerifyResultForSecureListener() != null) {
                sdk.getFaceVerifyResultForSecureListener().onFinish(25000,false, null, "手机home键：用户授权中取消", null,null);
            }
            this.activity.finish();
        }

        @Override
        public void onHomeLongPressed() {
            // A long press only logs; the page stays open.
            WLogger.e("FaceProtocalActivity", "onHomeLongPressed");
        }
    }

}
