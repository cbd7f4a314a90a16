/*
 * Wires a SetOrChangeLoginPwdActivity to its layout for ButterKnife. The two-argument constructor
 * looks up eight views in a source view and stores them in the activity's fields. It then makes
 * taps on the confirm view call the activity's no-argument onViewClicked. The one-argument
 * constructor uses the window's decor view as the source. unbind undoes both steps and may run
 * only once.
 */
package com.zaltetec.olading.activty.my.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetec.olading.R;

public class SetOrChangeLoginPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind clears it and uses null to detect a second
   * call.
   */
  private SetOrChangeLoginPwdActivity target;

  /**
   * Kept only so unbind can detach the listener installed on the confirm view.
   */
  private View view7f09004c;

  @UiThread
  public SetOrChangeLoginPwdActivity_ViewBinding(SetOrChangeLoginPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetOrChangeLoginPwdActivity_ViewBinding(final SetOrChangeLoginPwdActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: if an id is missing or the view has another type, the Utils call
    // throws and construction fails.
    target.mLlChangePwd = Utils.findRequiredViewAsType(source, R.id.ll_change_pwd, "field 'mLlChangePwd'", LinearLayout.class);
    target.mLlSetPwd = Utils.findRequiredViewAsType(source, R.id.ll_set_pwd, "field 'mLlSetPwd'", LinearLayout.class);
    target.mEdChangeOldPwd = Utils.findRequiredViewAsType(source, R.id.ed_change_old_pwd, "field 'mEdChangeOldPwd'", EditText.class);
    target.mEdChangeNewPwd = Utils.findRequiredViewAsType(source, R.id.ed_change_new_pwd, "field 'mEdChangeNewPwd'", EditText.class);
    target.mEdChangeConfirmPwd = Utils.findRequiredViewAsType(source, R.id.ed_change_confirm_pwd, "field 'mEdChangeConfirmPwd'", EditText.class);
    target.mEdSetPwd = Utils.findRequiredViewAsType(source, R.id.ed_set_pwd, "field 'mEdSetPwd'", EditText.class);
    target.mEdSetConfirmPwd = Utils.findRequiredViewAsType(source, R.id.ed_set_confirm_pwd, "field 'mEdSetConfirmPwd'", EditText.class);
    target.mSwitchLoginPwd = Utils.findRequiredViewAsType(source, R.id.switch_login_pwd, "field 'mSwitchLoginPwd'", Switch.class);
    view = Utils.findRequiredView(source, com.zaltetec.tieqi.R.id.confirm, "method 'onViewClicked'");
    view7f09004c = view;
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a double tap on confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetOrChangeLoginPwdActivity target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlChangePwd = null;
    target.mLlSetPwd = null;
    target.mEdChangeOldPwd = null;
    target.mEdChangeNewPwd = null;
    target.mEdChangeConfirmPwd = null;
    target.mEdSetPwd = null;
    target.mEdSetConfirmPwd = null;
    target.mSwitchLoginPwd = null;

    // Clearing the listener drops the anonymous class's hold on the activity.
    view7f09004c.setOnClickListener(null);
    view7f09004c = null;
  }
}
