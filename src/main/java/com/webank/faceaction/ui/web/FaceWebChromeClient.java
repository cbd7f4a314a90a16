/*
 * Chrome client for the protocol page's web view. It logs JavaScript console output and treats
 * prompt() calls as a small command channel, where an agree action moves the activity on to face
 * verification. Every prompt is answered with an empty string and reported as handled, so no
 * native prompt dialog appears.
 */
package com.webank.faceaction.ui.web;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.webank.faceaction.ui.FaceProtocalActivity;
import com.webank.normal.tools.WLogger;

public class FaceWebChromeClient extends WebChromeClient {
    private FaceProtocalActivity activity;

    public FaceWebChromeClient(FaceProtocalActivity faceProtocalActivity) {
        this.activity = faceProtocalActivity;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        // Messages with null text are not logged but still reach the default handling.
        if (cm.message() != null)
            WLogger.d("FaceWebChromeClient", String.format("%s: Line %d : %s",
                    cm.sourceId(),
                    cm.lineNumber(),
                    cm.message()));
        return super.onConsoleMessage(cm);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        WLogger.d("FaceWebChromeClient", "plugin onJsPrompt called:" + message);

        if (message != null) {
            // Strips braces and quotes so {"action":"agree"} becomes action:agree
            String jsonStr = message.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("\"", "");
            WLogger.d("FaceWebChromeClient", "jsonStr=" + jsonStr);
            // All braces and quotes are removed, so a message matches only when its first key is
            // action. "action:" is 7 characters, so the substring keeps just the value, such as
            // agree.
            if (jsonStr.startsWith("action:")) {
                WLogger.d("FaceWebChromeClient", "jsonStr action right");
                String action = jsonStr.substring(7);
                if (action.equals("agree")) {
                    WLogger.d("FaceWebChromeClient", "user agreed protocal!");
                    activity.goToFaceVerify();
                }
            }
        }

        result.confirm("");
        return true;
    }
}
