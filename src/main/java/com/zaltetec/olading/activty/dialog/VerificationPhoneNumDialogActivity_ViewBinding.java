/*
 * Connects a VerificationPhoneNumDialogActivity to its views. It finds the send-code link, the
 * code input, the phone label and the password link, and sends debounced clicks from the two links
 * and the commit and cancel buttons to the one onViewClicked, which switches on view id. Each
 * clickable view is kept in a field so unbind() can detach its listener. unbind() then clears the
 * activity's view fields and may run only once.
 */
package com.zaltetec.olading.activty.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetec.tieqi.R;

public class VerificationPhoneNumDialogActivity_ViewBinding implements Unbinder {
  private VerificationPhoneNumDialogActivity target;

  private View view7f090209;

  private View view7f090031;

  private View view7f090030;

  private View view7f09020e;

  @UiThread
  public VerificationPhoneNumDialogActivity_ViewBinding(VerificationPhoneNumDialogActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationPhoneNumDialogActivity_ViewBinding(final VerificationPhoneNumDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // The send-code view is both a bound field and a click source. It is looked up once, then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.tv_send_verify_code, "field 'mTvSendVerifyCode' and method 'onViewClicked'");
    target.mTvSendVerifyCode = Utils.castView(view, R.id.tv_send_verify_code, "field 'mTvSendVerifyCode'", TextView.class);
    view7f090209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can choose its branch by id.
        target.onViewClicked(p0);
      }
    });
    // These two views are bound as fields only and get no click listener.
    target.mEdVerifyCode = Utils.findRequiredViewAsType(source, R.id.ed_verify_code, "field 'mEdVerifyCode'", EditText.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    // This lookup uses the olading resource id, while most others use the tieqi ids. The layout
    // must contain the view under this exact id or the lookup fails.
    view = Utils.findRequiredView(source, com.zaltetec.olading.R.id.tv_sign_verify, "field 'mTvSignVerify' and method 'onViewClicked'");
    target.mTvSignVerify = Utils.castView(view, com.zaltetec.olading.R.id.tv_sign_verify, "field 'mTvSignVerify'", TextView.class);
    view7f09020e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Commit and cancel have no field in the activity. They are kept here only so their listeners
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view7f090031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    view7f090030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationPhoneNumDialogActivity target = this.target;
    // The first unbind sets target to null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.mTvSendVerifyCode = null;
    target.mEdVerifyCode = null;
    target.mTvPhoneNum = null;
    target.mTvSignVerify = null;

    // Each listener holds the activity, so detaching them keeps views from holding it after
    // unbinding.
    view7f090209.setOnClickListener(null);
    view7f090209 = null;
    view7f09020e.setOnClickListener(null);
    view7f09020e = null;
    view7f090031.setOnClickListener(null);
    view7f090031 = null;
    view7f090030.setOnClickListener(null);
    view7f090030 = null;
  }
}
