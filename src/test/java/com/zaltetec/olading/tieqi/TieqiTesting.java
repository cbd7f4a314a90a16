package com.zaltetec.olading.tieqi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltetec.olading.AppTesting;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.stubserver.Store;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * What the contract screens' tests share: a signed-in user of the stand-in with the profile the
 * app keeps, contracts and signatures put straight into the stand-in's store, and taps on list
 * rows and on texts.
 */
final class TieqiTesting {

    static final String ZHANG = "13800000001"; // HR director of enterprise 1
    static final String LISI = "13800000002"; // employee of enterprise 1

    private TieqiTesting() {
    }

    static Store store() {
        return AppTesting.server().store;
    }

    /** Signs the phone in and loads the profile the app reads its role and id from. */
    static Store.User signIn(String phone) {
        AppTesting.signIn(phone);
        Store.User user = store().userByPhone(phone);
        UserHelper.getInstance().getUserInfo(null, null);
        waitFor(() -> UserHelper.getInstance().getUserBean().getId() == user.id);
        return user;
    }

    static void waitFor(BooleanSupplier done) {
        assertTrue(AppTesting.runUntil(done, Duration.ofMillis(100)));
    }

    /** A contract of enterprise 1 made by the creator, now at a step of the given operate for the user. */
    static Store.Contract contractWaitingFor(Store.User creator, Store.User user, String operate) {
        Store.Contract k = new Store.Contract();
        k.id = store().nextId();
        k.enterprise = 1;
        k.creatorId = creator.id;
        k.templateId = 2;
        k.name = "待办文件" + k.id;
        k.type = "PROVE";
        k.archiveId = store().templates.get(2).archiveId;
        Store.Step step = new Store.Step();
        step.stepId = 1;
        step.stepName = "企业盖章";
        step.operate = operate;
        step.userIds.add(user.id);
        k.steps.add(step);
        k.current = 0;
        k.status = "AUDIT".equals(operate) ? "AUDIT_ING" : "SIGN_ING";
        store().contracts.put(k.id, k);
        return k;
    }

    /** A signature picture of the user in the store. */
    static Store.Signature signature(Store.User user, boolean isDefault) {
        Store.Signature sig = new Store.Signature();
        sig.imageId = store().archive("sign.png", "image/png", Store.png(60, 24, 0x222222)).id;
        sig.type = "SIGN_IMG";
        sig.imgType = "HANDWRITING";
        sig.userId = user.id;
        sig.isDefault = isDefault;
        synchronized (store().signatures) {
            store().signatures.add(sig);
        }
        return sig;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the activity the app started next, which must be of the given type. */
    static <T extends Activity> T openNext(Class<T> type) {
        Intent next = AppTesting.nextStarted();
        assertNotNull("nothing started, " + type.getSimpleName() + " expected", next);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
        return open(type, next);
    }

    /** The rows of data a list's adapter holds (not its empty, footer or load-more views). */
    static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static void clickRow(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Clicks the shown view whose text is the given one (a toolbar action, a dialog button). */
    static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
