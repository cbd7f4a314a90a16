/*
 * Connects VerificationEMailActivity's three view fields and its onViewClicked handler to views
 * found under a root view, and later undoes it. The constructor finds each required view by id,
 * stores it in the activity, and attaches debounced click listeners to the send and next-step
 * views. Those two views are kept so unbind can remove their listeners. unbind may run only once
 * per instance.
 */
package com.zaltetec.olading.activty.my.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetec.tieqi.R;

public class VerificationEMailActivity_ViewBinding implements Unbinder {
    private VerificationEMailActivity target;

    private View sendVerifyCodeView;
    private View nextStepView;

    @UiThread
    public VerificationEMailActivity_ViewBinding(VerificationEMailActivity target) {
        // Searches from the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerificationEMailActivity_ViewBinding(final VerificationEMailActivity target, View source) {
        this.target = target;

        View view;
        // The description text is what the thrown error names if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.tv_send_verify_code, "field 'mTvSendVerifyCode' and method 'onViewClicked'");
        target.mTvSendVerifyCode = Utils.castView(view, R.id.tv_send_verify_code, "field 'mTvSendVerifyCode'", TextView.class);
        sendVerifyCodeView = view;
        // Debouncing drops a click that arrives right after a handled one, so a double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mEdVerifyCode = Utils.findRequiredViewAsType(source, R.id.ed_verify_code, "field 'mEdVerifyCode'", EditText.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, com.zaltetec.olading.R.id.tv_email, "field 'mTvEmail'", TextView.class);
        view = Utils.findRequiredView(source, com.zaltetec.olading.R.id.next_step, "method 'onViewClicked'");
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VerificationEMailActivity target = this.target;
        // target doubles as the bound flag: a second call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSendVerifyCode = null;
        target.mEdVerifyCode = null;
        target.mTvEmail = null;

        sendVerifyCodeView.setOnClickListener(null);
        sendVerifyCodeView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
