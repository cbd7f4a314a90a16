/*
 * Attaches the saved login token to outgoing requests and logs each exchange. intercept reads the
 * token stored under TOKEN, or an empty string if none is saved. It adds the token as an
 * Authorization header to every request whose URL does not contain the login or SMS verify-code
 * path. The request is then sent, and its method, URL and response status are logged.
 */
package com.zaltetec.olading.net;

import com.ralnetra.mylib.utils.LogUtil;
import com.ralnetra.mylib.utils.SPUtil;
import com.zaltetec.olading.application.App;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class MyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestUrl = request.url().toString();
        // contains matches anywhere in the full URL, including the query string, so any URL
        // holding either fragment goes out without the header.
        if (!(requestUrl.contains("open/authentication/oladingPersonAuthenticate") ||
                requestUrl.contains("api/open/util/verify-code/sms"))) {
            Request.Builder builder = request.newBuilder();
            String token = (String) SPUtil.get(App.getApp(), "TOKEN", "");
            // addHeader appends rather than replaces, so a request that already has Authorization
            // ends up with two values; method and body are copied unchanged.
            request = builder.addHeader("Authorization", token)
                    .method(request.method(), request.body())
                    .build();
        }
        // The response is returned without reading its body, so the stream is still there for
        // Retrofit's converter.
        Response response = chain.proceed(request);
        // Logs after the response arrives, on separate lines: the method and full URL, e.g. POST
        // and the resolved address, and then the status code, e.g. 200.
        LogUtil.i(String.format("...\n请求链接：%s %s\n响应状态：%d", request.method(), request.url(), response.code()));
        return response;
    }

    private String getRequestInfo(Request request) {
        String info = "";
        if (request == null) return info;
        RequestBody body = request.body();
        if (body == null) return info;
        try {
            Buffer bf = new Buffer();
            body.writeTo(bf);
            info = bf.readString(Charset.forName("utf-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return info;
    }

    private String getResponseInfo(Response response) {
        String info = "";
        if (response == null || !response.isSuccessful()) return info;
        ResponseBody body = response.body();
        long contentLength = body.contentLength();// 内容长度
        BufferedSource source = body.source();
        try {
            source.request(Long.MAX_VALUE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer bf = source.buffer();
        Charset charset = Charset.forName("utf-8");
        if (contentLength != 0) info = bf.clone().readString(charset);
        return info;
    }
}
