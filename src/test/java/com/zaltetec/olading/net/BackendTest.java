package com.zaltetec.olading.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralnetra.mylib.utils.SPUtil;
import com.zaltetec.olading.activty.login.VerifyLoginActivity;
import com.zaltetec.olading.bean.LoginBean;
import com.zaltetec.olading.bean.UpComingBean;
import com.zaltetec.olading.bean.UserBean;
import com.zaltetec.olading.helper.UploadFileHelper;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.olading.model.OlaModel;
import com.zaltetec.olading.params.GetVerifyCodeParams;
import com.zaltetec.olading.params.UploadHeadIconParams;
import com.zaltetec.olading.tieqi.bean.PersonnelBean;
import com.zaltetec.olading.tieqi.model.FileModel;
import com.zaltetec.olading.tieqi.model.SignInModel;
import com.zaltetec.olading.tieqi.params.PersonnelListParams;
import com.zaltetec.stubserver.Store;
import com.zaltetec.stubserver.StubServer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's calls through ApiManager to the stand-in backend and back to the main thread:
 * SMS-code login, the profile, paged and upload calls of the models, and the failures
 * ApiSubscribeCallback routes.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    /** What an ApiSubscribeCallback was told. */
    static class Reply<T> extends ApiSubscribeCallback<T> {
        T success;
        boolean failed;

        @Override
        public void onSuccess(T t) {
            success = t;
        }

        @Override
        public void onFailure(Throwable t) {
            failed = true;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onCompletee() {
        }

        Reply<T> await() throws InterruptedException {
            idleUntil(() -> success != null || failed);
            return this;
        }
    }

    /** Runs the main looper until the reply has come back from the IO thread. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no reply", done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.shared();
    }

    private String smsCode(String phone) {
        ApiManager.getApiManager().getApiService().getVerifyCode(new GetVerifyCodeParams(phone, "NATURAL_PERSON")).blockingFirst();
        return server.store.smsCodes.get(phone);
    }

    /** The login call as the SMS-code login screen makes it. */
    private Reply<ApiBaseEntity<LoginBean>> login(String phone, String code) throws InterruptedException {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cellPhone", phone);
        params.put("loginType", "BY_PHONE_CODE");
        params.put("verifyPhoneCode", code);
        Reply<ApiBaseEntity<LoginBean>> reply = new Reply<>();
        ApiManager.getApiManager().getApiService().login(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(reply);
        return reply.await();
    }

    private void signIn(String phone) throws InterruptedException {
        SPUtil.put(app, "TOKEN", login(phone, smsCode(phone)).success.getData().getToken());
    }

    private PersonnelBean personnel(int page, String keyWord) throws InterruptedException {
        List<String> roles = Arrays.asList("CONTRACT_HR_DIRECTOR", "CONTRACT_HR_COMMISSIONER", "CONTRACT_EMPLOYEE");
        Reply<ApiBaseEntity<PersonnelBean>> reply = new Reply<>();
        SignInModel.INSTANCE.getPersonnelList(new PersonnelListParams(page, 1, keyWord, Collections.emptyList(), roles), reply);
        return reply.await().success.getData();
    }

    @Test
    public void smsLoginThenProfileAndPagedPersonnel() throws Exception {
        signIn("13800000003");
        UserBean[] user = new UserBean[1];
        UserHelper.getInstance().getUserInfo(null, bean -> user[0] = bean);
        idleUntil(() -> user[0] != null);

        assertEquals("王五", user[0].getName());
        assertEquals("13800000003", UserHelper.getInstance().getUserBean().getCellPhone());
        assertTrue(UserHelper.getInstance().hasAuth());
        // One person a page out of the enterprise's staff, then a search by name and by phone.
        long staff = server.store.users.values().stream().filter(u -> u.roles.containsKey(1)).count();
        PersonnelBean second = personnel(2, "");
        assertEquals(staff, second.getTotalPage());
        assertEquals(1, second.getData().size());
        PersonnelBean byName = personnel(1, "李四");
        assertEquals(1, byName.getTotal());
        assertEquals("李四", byName.getData().get(0).getName());
        assertEquals("李四", personnel(1, "13800000002").getData().get(0).getName());
    }

    @Test
    public void uploadedHeadPictureIsReadBackThroughItsArchiveId() throws Exception {
        signIn("13800000002");
        File png = File.createTempFile("head", ".png");
        Files.write(png.toPath(), Store.png(8, 8, 0x3366CC));
        String[] archiveId = new String[1];
        boolean[] ended = new boolean[1];
        UploadFileHelper.uploadFile(png.getPath(), new UploadFileHelper.OnUploadFileListener() {
            public void onStart() {
            }

            public void onSuccess(String fileId) {
                archiveId[0] = fileId;
            }

            public void onCompelet() {
                ended[0] = true;
            }
        });
        idleUntil(() -> ended[0]);

        Reply<ApiBaseEntity<String>> url = new Reply<>();
        FileModel.INSTANCE.getFileDownloadUrl(archiveId[0], url);
        try (InputStream in = new URL(url.await().success.getData()).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
        Reply<ApiBaseEntity<Object>> head = new Reply<>();
        OlaModel.INSTANCE.uploadHeadIcon(new UploadHeadIconParams(archiveId[0]), head);
        assertEquals(200, head.await().success.getCode());
    }

    @Test
    public void wrongSmsCodeFailsWithTheServersMessage() throws Exception {
        String phone = "13900001111";
        String wrong = "000000".equals(smsCode(phone)) ? "111111" : "000000";

        Reply<ApiBaseEntity<LoginBean>> reply = login(phone, wrong);

        assertTrue(reply.failed);
        assertNull(reply.success);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredLoginClearsTheTokenAndOpensTheLoginScreen() throws Exception {
        SPUtil.put(app, "TOKEN", "no-longer-valid");

        Reply<ApiBaseEntity<List<UpComingBean>>> reply = new Reply<>();
        OlaModel.INSTANCE.getUpComingList(reply);
        reply.await();

        assertTrue(reply.failed);
        assertEquals("", SPUtil.get(app, "TOKEN", ""));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VerifyLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
