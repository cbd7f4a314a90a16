/*
 * Performs the bindings that SetOrChangeSignPwdActivity declares with @BindView and @OnClick. The
 * two-argument constructor looks up seven views in a source view and assigns them to the
 * activity's fields. It then installs click listeners on the forget-password text and the confirm
 * view. Both listeners call the same onViewClicked with the tapped view, so the activity chooses
 * the action by id. unbind clears the fields and listeners and throws if called twice.
 */
package com.zaltetec.olading.activty.my.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetec.olading.R;

public class SetOrChangeSignPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which treats null as already unbound.
   */
  private SetOrChangeSignPwdActivity target;

  /**
   * The two clickable views are kept only so unbind can detach their listeners.
   */
  private View view7f0901e5;

  private View view7f09004c;

  @UiThread
  public SetOrChangeSignPwdActivity_ViewBinding(SetOrChangeSignPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetOrChangeSignPwdActivity_ViewBinding(final SetOrChangeSignPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // Any missing id or wrong view type makes the lookup throw, so the layout must hold every
    // view, both forms included.
    target.mEdChangeOldPwd = Utils.findRequiredViewAsType(source, R.id.ed_change_old_pwd, "field 'mEdChangeOldPwd'", EditText.class);
    target.mEdChangeNewPwd = Utils.findRequiredViewAsType(source, R.id.ed_change_new_pwd, "field 'mEdChangeNewPwd'", EditText.class);
    target.mEdChangeConfirmPwd = Utils.findRequiredViewAsType(source, R.id.ed_change_confirm_pwd, "field 'mEdChangeConfirmPwd'", EditText.class);
    target.mLlChangePwd = Utils.findRequiredViewAsType(source, R.id.ll_change_pwd, "field 'mLlChangePwd'", LinearLayout.class);
    target.mEdSetPwd = Utils.findRequiredViewAsType(source, R.id.ed_set_pwd, "field 'mEdSetPwd'", EditText.class);
    target.mEdSetConfirmPwd = Utils.findRequiredViewAsType(source, R.id.ed_set_confirm_pwd, "field 'mEdSetConfirmPwd'", EditText.class);
    target.mLlSetPwd = Utils.findRequiredViewAsType(source, R.id.ll_set_pwd, "field 'mLlSetPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_sign_pwd, "method 'onViewClicked'");
    view7f0901e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view; its id drives the switch in onViewClicked.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zaltetec.tieqi.R.id.confirm, "method 'onViewClicked'");
    view7f09004c = view;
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
    SetOrChangeSignPwdActivity target = this.target;
    // A second unbind finds target null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdChangeOldPwd = null;
    target.mEdChangeNewPwd = null;
    target.mEdChangeConfirmPwd = null;
    target.mLlChangePwd = null;
    target.mEdSetPwd = null;
    target.mEdSetConfirmPwd = null;
    target.mLlSetPwd = null;

    // Detaching each listener releases the anonymous class's reference to the activity.
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
    view7f09004c.setOnClickListener(null);
    view7f09004c = null;
  }
}
