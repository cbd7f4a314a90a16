/*
 * Connects CompanyDataActivity's eight TextView fields to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id in the given source view and casts it to TextView, and
 * Utils.findRequiredViewAsType fails when a view is absent. unbind nulls the target and every
 * field, and a second call throws.
 */
package com.zaltetec.olading.tieqi.activity.my.company;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetec.tieqi.R;

public class CompanyDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have already been cleared.
   */
  private CompanyDataActivity target;

  @UiThread
  public CompanyDataActivity_ViewBinding(CompanyDataActivity target) {
    // Searches the whole window hierarchy, so setContentView must already have run, or every
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDataActivity_ViewBinding(CompanyDataActivity target, View source) {
    this.target = target;

    // Each description string names the field in the error raised when that view is missing or is
    // not a TextView.
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvSocialCode = Utils.findRequiredViewAsType(source, com.zaltetec.olading.R.id.tv_social_code, "field 'mTvSocialCode'", TextView.class);
    target.mTvLegalPersonName = Utils.findRequiredViewAsType(source, com.zaltetec.olading.R.id.tv_legal_person_name, "field 'mTvLegalPersonName'", TextView.class);
    target.mTvLegalPersonIdCard = Utils.findRequiredViewAsType(source, com.zaltetec.olading.R.id.tv_legal_person_id_card, "field 'mTvLegalPersonIdCard'", TextView.class);
    target.mTvProxyPersonName = Utils.findRequiredViewAsType(source, com.zaltetec.olading.R.id.tv_proxy_person_name, "field 'mTvProxyPersonName'", TextView.class);
    target.mTvProxyPersonIdCard = Utils.findRequiredViewAsType(source, com.zaltetec.olading.R.id.tv_proxy_person_id_card, "field 'mTvProxyPersonIdCard'", TextView.class);
    target.mTvProxyPersonPhoneNum = Utils.findRequiredViewAsType(source, com.zaltetec.olading.R.id.tv_proxy_person_phone_num, "field 'mTvProxyPersonPhoneNum'", TextView.class);
    target.mTvProxyPersonEmail = Utils.findRequiredViewAsType(source, com.zaltetec.olading.R.id.tv_proxy_person_email, "field 'mTvProxyPersonEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDataActivity target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind hits this check
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCompanyName = null;
    target.mTvSocialCode = null;
    target.mTvLegalPersonName = null;
    target.mTvLegalPersonIdCard = null;
    target.mTvProxyPersonName = null;
    target.mTvProxyPersonIdCard = null;
    target.mTvProxyPersonPhoneNum = null;
    target.mTvProxyPersonEmail = null;
  }
}
