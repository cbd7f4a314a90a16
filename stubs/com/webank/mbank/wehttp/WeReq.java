/*
 * Stand-in for WeBank's WeHttp request (com.webank.mbank.wehttp.WeReq): sends the request through
 * OkHttp and reports to a WeCallback on the main thread. onFailed gets the HTTP status (0 when no
 * answer came), one of the ERR_ codes below, a message and the IOException if there was one.
 */
package com.webank.mbank.wehttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WeReq {
    public static final int ERR_NETWORK = -1;
    public static final int ERR_HTTP = -2;
    public static final int ERR_PARSE = -3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private final String method;
    private final String url;

    WeReq(String method, String url) {
        this.method = method;
        this.url = url;
    }

    protected RequestBody requestBody() {
        return null;
    }

    public <T> void execute(final Class<T> cls, final WeCallback<T> callback) {
        callback.onStart(this);
        Request request;
        try {
            request = new Request.Builder().url(WeHttp.config().resolve(url)).method(method, requestBody()).build();
        } catch (IllegalArgumentException e) {
            fail(callback, 0, ERR_NETWORK, e.getMessage(), null);
            return;
        }
        WeHttp.config().client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, 0, ERR_NETWORK, e.toString(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int status = response.code();
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        fail(callback, status, ERR_HTTP, "HTTP " + status + " " + response.message(), null);
                        return;
                    }
                    final T value = GSON.fromJson(text, cls);
                    MAIN.post(() -> {
                        callback.onSuccess(WeReq.this, value);
                        callback.onFinish();
                    });
                } catch (IOException e) {
                    fail(callback, status, ERR_NETWORK, e.toString(), e);
                } catch (JsonParseException e) {
                    fail(callback, status, ERR_PARSE, "bad json: " + e.getMessage(), null);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void fail(final WeCallback<T> callback, final int status, final int code, final String msg,
                          final IOException e) {
        MAIN.post(() -> {
            callback.onFailed(WeReq.this, status, code, msg, e);
            callback.onFinish();
        });
    }

    public interface WeCallback<T> {
        void onStart(WeReq req);

        void onSuccess(WeReq req, T t);

        void onFailed(WeReq req, int responseCode, int errCode, String errMsg, IOException err);

        void onFinish();
    }
}
