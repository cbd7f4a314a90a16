/*
 * Connects a VerificationSignPwdDialogActivity to its views. It binds the password grid as a field
 * and sends debounced clicks from the code-verify link and the cancel and commit buttons to
 * onViewClicked. The clickable views are kept so unbind() can detach their listeners, and unbind()
 * may run only once.
 */
package com.zaltetec.olading.activty.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.zaltetec.olading.R;

public class VerificationSignPwdDialogActivity_ViewBinding implements Unbinder {
  private VerificationSignPwdDialogActivity target;

  private View view7f0901d1;

  private View view7f090030;

  private View view7f090031;

  @UiThread
  public VerificationSignPwdDialogActivity_ViewBinding(VerificationSignPwdDialogActivity target) {
    // Searches from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationSignPwdDialogActivity_ViewBinding(final VerificationSignPwdDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails at once if the layout lacks a GridPasswordView under this id.
    target.mGridPasswordView = Utils.findRequiredViewAsType(source, R.id.grid_password_view, "field 'mGridPasswordView'", GridPasswordView.class);
    view = Utils.findRequiredView(source, R.id.tv_code_verify, "method 'onViewClicked'");
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel and commit use the tieqi resource ids, matching the ids in the activity's switch.
    view = Utils.findRequiredView(source, com.zaltetec.tieqi.R.id.btn_cancel, "method 'onViewClicked'");
    view7f090030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zaltetec.tieqi.R.id.btn_commit, "method 'onViewClicked'");
    view7f090031 = view;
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
    VerificationSignPwdDialogActivity target = this.target;
    // A repeated unbind throws because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridPasswordView = null;

    // Removing each listener drops its reference to the activity.
    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
    view7f090030.setOnClickListener(null);
    view7f090030 = null;
    view7f090031.setOnClickListener(null);
    view7f090031 = null;
  }
}
