/*
 * Carries out the bindings that SettingsActivity declares. The two-argument constructor finds five
 * status text views in a source view and assigns them to the activity. It then attaches a
 * debouncing click listener to each of the four rows, all forwarding the tapped view to the same
 * onViewClicked. The one-argument constructor takes the window decor view as the source. unbind
 * nulls the fields, detaches the four listeners and throws on a second call.
 */
package com.zaltetec.olading.activty.my.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetec.olading.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which treats null as already unbound.
   */
  private SettingsActivity target;

  /**
   * The four row views are stored only so unbind can remove their listeners.
   */
  private View view7f0900e3;

  private View view7f0900f1;

  private View view7f0900eb;

  private View view7f0900db;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Lookups are required: a missing id or a view of another type throws. The layout must
    // therefore contain all five text views, including mTvSecurityPhone, and all four rows.
    target.mTvLoginPwdStatus = Utils.findRequiredViewAsType(source, R.id.tv_login_pwd_status, "field 'mTvLoginPwdStatus'", TextView.class);
    target.mTvSignPwdStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_pwd_status, "field 'mTvSignPwdStatus'", TextView.class);
    target.mTvPhoneNumStatus = Utils.findRequiredViewAsType(source, R.id.tv_phone_num_status, "field 'mTvPhoneNumStatus'", TextView.class);
    target.mTvSecurityPhone = Utils.findRequiredViewAsType(source, R.id.tv_security_phone, "field 'mTvSecurityPhone'", TextView.class);
    target.mTvEmailStatus = Utils.findRequiredViewAsType(source, R.id.tv_email_status, "field 'mTvEmailStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_login_pwd, "method 'onViewClicked'");
    view7f0900e3 = view;
    // Passing p0 lets onViewClicked tell the rows apart by id. The debouncing base class drops a
    // tap that arrives before the previous one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_pwd, "method 'onViewClicked'");
    view7f0900f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_security_phone, "method 'onViewClicked'");
    view7f0900eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_email, "method 'onViewClicked'");
    view7f0900db = view;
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
    SettingsActivity target = this.target;
    // A second unbind finds target null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLoginPwdStatus = null;
    target.mTvSignPwdStatus = null;
    target.mTvPhoneNumStatus = null;
    target.mTvSecurityPhone = null;
    target.mTvEmailStatus = null;

    // Removing each listener releases the anonymous class's reference to the activity.
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;
    view7f0900eb.setOnClickListener(null);
    view7f0900eb = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
  }
}
