package com.zaltetec.olading;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltetec.olading.bean.UserBean;
import com.zaltetec.olading.helper.UserHelper;
import com.zaltetec.stubserver.Store;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the main screen's tests share: a user of their own on the stand-in backend (so that other
 * tests' changes don't reach them), signed in and loaded into UserHelper as the login screens do,
 * the tax protocols that user has, and the texts shown under a view.
 */
public final class MainTesting {

    private MainTesting() {
    }

    /** A new signed-in user with a real name, belonging to the given enterprises (first: current). */
    public static Store.User signedInUser(String phone, String name, int... enterprises) {
        Store store = AppTesting.server().store;
        Store.User u = store.newUser(phone);
        u.name = name;
        u.identity.put("name", name);
        u.authStatus = "AUTHED";
        u.needTaxProtocolSign = false;
        for (int enterprise : enterprises) {
            u.roles.put(enterprise, "CONTRACT_EMPLOYEE");
        }
        AppTesting.signIn(phone);
        loadProfile();
        return u;
    }

    /** Loads the signed-in user's profile into UserHelper, as the login screens do. */
    public static UserBean loadProfile() {
        UserBean[] loaded = new UserBean[1];
        UserHelper.getInstance().getUserInfo(null, bean -> loaded[0] = bean);
        if (!AppTesting.runUntil(() -> loaded[0] != null, Duration.ofMillis(50))) {
            throw new IllegalStateException("profile not loaded");
        }
        return loaded[0];
    }

    /** A two-page tax protocol of the user with the enterprise. */
    public static Store.TaxContract tax(Store.User u, String name, int enterprise, boolean signed) {
        Store store = AppTesting.server().store;
        Store.TaxContract t = new Store.TaxContract();
        t.id = store.nextId();
        t.userId = u.id;
        t.name = name;
        t.merchantName = store.enterprises.get(enterprise).name;
        t.legalOrgNo = store.enterprises.get(enterprise).legalOrgNo;
        t.archiveId = store.document(name, 2, 0xF5FAFF).id;
        t.signed = signed;
        store.taxContracts.put(t.id, t);
        return t;
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the shown view under root whose text is the given one. */
    public static void click(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // a row's click listener sits on the row, the text's parent chain up to a clickable
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v;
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
