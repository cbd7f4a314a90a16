package com.webank.faceaction;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.webank.faceaction.Request.LoginRequest;
import com.webank.faceaction.Request.Param;
import com.webank.faceaction.tools.WbCloudFaceVerifySdk;
import com.webank.faceaction.ui.FaceVerifyStatus;
import com.webank.mbank.wehttp.BaseCallback;
import com.webank.mbank.wehttp.WeReq;
import com.zaltetec.stubserver.StubServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowNetworkInfo;

/** Shared steps of the face-check tests: the stand-in backend, the SDK's init, waiting. */
public final class FaceTesting {

    /** The stand-in backend, with the SDK's hosts pointed at it. */
    public static StubServer server() throws IOException {
        StubServer server = StubServer.shared();
        System.setProperty("faceaction.baseUrl", server.baseUrl());
        System.setProperty("faceaction.cdnUrl", server.baseUrl() + "faceid/LightScore.json");
        return server;
    }

    public static WbCloudFaceVerifySdk.InputData input(String licence) {
        return new WbCloudFaceVerifySdk.InputData("张三", "01", "11010519491231002X", "order" + System.nanoTime(),
                "127.0.0.1", "116.40,39.90", "appId", "1.0.0", "nonce", "user1", "sign", false,
                FaceVerifyStatus.Mode.MIDDLE, licence);
    }

    /** The SDK's init as the app calls it; returns the login failure {code, message}, if any. */
    public static String[] init(Context context, WbCloudFaceVerifySdk.InputData input) throws IOException {
        server();
        Bundle data = new Bundle();
        data.putSerializable(WbCloudFaceVerifySdk.INPUT_DATA, input);
        final String[] failure = new String[2];
        WbCloudFaceVerifySdk.getInstance().init(context, data, new WbCloudFaceVerifySdk.FaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFailed(String code, String msg) {
                failure[0] = code;
                failure[1] = msg;
            }
        });
        return failure;
    }

    /**
     * What the SDK does once a licence is accepted (the stand-in engine accepts none): the order,
     * device info and the login, whose CSRF token and actions it keeps.
     */
    public static LoginRequest.LoginResponse loginBehindLicence(Context context) throws IOException {
        init(context, input("licence"));
        Param.setOrderNo("order" + System.nanoTime());
        Param.setCompareMode("middle");
        Param.setDeviceInfo("di=test;dt=Android;dv=35;dm=robolectric;127.0.0.1;116.40,39.90;st=NETWORN_WIFI;wv=v1.6.11");
        LoginRequest.LoginResponse login = request(cb -> LoginRequest.requestExec(
                "api/idap/v2/ssoLogin?app_id=appId&version=1.0.0&nonce=nonce&user_id=user1&sign=sign",
                "idCard", false, false, cb));
        Param.setCsrfToken(login.csrfToken);
        WbCloudFaceVerifySdk.getInstance().setActivityTypes(login.result.activeType);
        return login;
    }

    @SuppressWarnings("deprecation")
    public static void wifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Sends one request and returns its answer; a transport failure fails the test. */
    @SuppressWarnings("unchecked")
    public static <T> T request(Consumer<BaseCallback<T>> send) {
        final Object[] out = new Object[2];
        send.accept(new BaseCallback<T>() {
            @Override
            public void onSuccess(WeReq req, T t) {
                out[0] = t;
                out[1] = "ok";
            }

            @Override
            public void onFailed(WeReq req, int responseCode, int errCode, String errMsg, IOException err) {
                out[1] = "failed " + responseCode + " " + errMsg;
            }
        });
        waitFor(() -> out[1] != null);
        assertNotNull(String.valueOf(out[1]), out[0]);
        return (T) out[0];
    }
}
