/*
 * Connects VerifyLoginActivity's fields and click handler to views. The constructor looks up each
 * required view under the source root, assigns the six fields, and gives each of the six clickable
 * views a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses all of this
 * once and throws if called again.
 */
package com.zaltetec.olading.activty.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetec.tieqi.R;

public class VerifyLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what marks the bindings as already cleared.
   */
  private VerifyLoginActivity target;

  /**
   * These references are kept so unbind can remove the listeners, including from the three views
   * that have no field on the activity.
   */
  private View viewSendVerifyCode;
  private View viewImgPhoneClear;
  private View viewImgCodeClear;
  private View viewSwitchPwdLogin;
  private View viewUserAgreement;
  private View viewLogin;

  @UiThread
  public VerifyLoginActivity_ViewBinding(VerifyLoginActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyLoginActivity_ViewBinding(final VerifyLoginActivity target, View source) {
    this.target = target;

    View view;
    // Ids resolve from the com.zaltetec.tieqi R class imported here, except where
    // com.zaltetec.olading.R is written out; each id must exist in the inflated layout, or
    // findRequired fails with an exception.
    target.mEdPhoneNum = Utils.findRequiredViewAsType(source, R.id.ed_phone_num, "field 'mEdPhoneNum'", EditText.class);
    target.mEdVerifyCode = Utils.findRequiredViewAsType(source, R.id.ed_verify_code, "field 'mEdVerifyCode'", EditText.class);
    // The view is looked up once, cast for the field, and reused for the listener; the description
    // string names what was being bound if the lookup fails.
    view = Utils.findRequiredView(source, com.zaltetec.olading.R.id.send_verify_code, "field 'mSendVerifyCode' and method 'onViewClicked'");
    target.mSendVerifyCode = Utils.castView(view, com.zaltetec.olading.R.id.send_verify_code, "field 'mSendVerifyCode'", TextView.class);
    viewSendVerifyCode = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCkUserAgreement = Utils.findRequiredViewAsType(source, com.zaltetec.olading.R.id.cb_user_agreement, "field 'mCkUserAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, com.zaltetec.olading.R.id.img_phone_clear, "field 'mImgPhoneClear' and method 'onViewClicked'");
    target.mImgPhoneClear = Utils.castView(view, com.zaltetec.olading.R.id.img_phone_clear, "field 'mImgPhoneClear'", ImageView.class);
    viewImgPhoneClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zaltetec.olading.R.id.img_code_clear, "field 'mImgCodeClear' and method 'onViewClicked'");
    target.mImgCodeClear = Utils.castView(view, com.zaltetec.olading.R.id.img_code_clear, "field 'mImgCodeClear'", ImageView.class);
    viewImgCodeClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch, agreement and login views get only a click listener, with no field assignment.
    view = Utils.findRequiredView(source, com.zaltetec.olading.R.id.switch_pwd_login, "method 'onViewClicked'");
    viewSwitchPwdLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zaltetec.olading.R.id.user_agreement, "method 'onViewClicked'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.zaltetec.olading.R.id.login, "method 'onViewClicked'");
    viewLogin = view;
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
    VerifyLoginActivity target = this.target;
    // A second unbind fails here instead of silently nulling already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields gets null.
    target.mEdPhoneNum = null;
    target.mEdVerifyCode = null;
    target.mSendVerifyCode = null;
    target.mCkUserAgreement = null;
    target.mImgPhoneClear = null;
    target.mImgCodeClear = null;

    // Each listener holds the target, so removing them drops the views' references back to the
    // activity.
    viewSendVerifyCode.setOnClickListener(null);
    viewSendVerifyCode = null;
    viewImgPhoneClear.setOnClickListener(null);
    viewImgPhoneClear = null;
    viewImgCodeClear.setOnClickListener(null);
    viewImgCodeClear = null;
    viewSwitchPwdLogin.setOnClickListener(null);
    viewSwitchPwdLogin = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
