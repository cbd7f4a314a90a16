/*
 * Stand-in for WeBank's WeHttp client (com.webank.mbank.wehttp), which no Maven registry serves:
 * a small HTTP client over OkHttp. One shared configuration (timeouts, logging, WebView cookies,
 * base URL); relative URLs resolve against the base URL; answers are parsed from JSON with Gson
 * into the class the caller names, and callbacks arrive on the main thread.
 */
package com.webank.mbank.wehttp;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class WeHttp {
    private static final Config CONFIG = new Config();

    public static Config config() {
        return CONFIG;
    }

    public static WeReq get(String url) {
        return new WeReq("GET", url);
    }

    public static BodyReq post(String url) {
        return new BodyReq("POST", url);
    }

    public static class Config {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        private OkHttpClient client;
        private HttpUrl baseUrl;

        /** Connect, read and write timeouts in seconds. */
        public synchronized Config timeout(long connect, long read, long write) {
            builder.connectTimeout(connect, TimeUnit.SECONDS).readTimeout(read, TimeUnit.SECONDS)
                    .writeTimeout(write, TimeUnit.SECONDS);
            client = null;
            return this;
        }

        public synchronized Config log(WeLog.Level level, WeLog.Logger logger) {
            builder.interceptors().removeIf(i -> i instanceof WeLog);
            builder.addInterceptor(new WeLog(level, logger));
            client = null;
            return this;
        }

        /** Shares cookies with the WebView's CookieManager, both ways. */
        public synchronized Config cookieWebView(Context context) {
            builder.cookieJar(new CookieJar() {
                @Override
                public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                    for (Cookie cookie : cookies) {
                        CookieManager.getInstance().setCookie(url.toString(), cookie.toString());
                    }
                }

                @Override
                public List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> cookies = new ArrayList<>();
                    String header = CookieManager.getInstance().getCookie(url.toString());
                    if (header != null) {
                        for (String pair : header.split(";")) {
                            Cookie cookie = Cookie.parse(url, pair.trim());
                            if (cookie != null) {
                                cookies.add(cookie);
                            }
                        }
                    }
                    return cookies;
                }
            });
            client = null;
            return this;
        }

        public synchronized Config baseUrl(String url) {
            baseUrl = HttpUrl.get(url);
            return this;
        }

        synchronized OkHttpClient client() {
            if (client == null) {
                client = builder.build();
            }
            return client;
        }

        synchronized HttpUrl resolve(String url) {
            HttpUrl absolute = HttpUrl.parse(url);
            if (absolute != null) {
                return absolute;
            }
            HttpUrl resolved = baseUrl == null ? null : baseUrl.resolve(url);
            if (resolved == null) {
                throw new IllegalArgumentException("cannot resolve url: " + url);
            }
            return resolved;
        }
    }
}
