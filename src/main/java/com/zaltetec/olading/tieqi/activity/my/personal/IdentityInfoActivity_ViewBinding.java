/*
 * Binds IdentityInfoActivity's seven TextView fields to layout views and releases them.
 * Construction looks up each id in the source view, which defaults to the window's decor view. It
 * fails if a view is missing or is not a TextView. unbind clears the target first, then every
 * field, and throws if called again.
 */
package com.zaltetec.olading.tieqi.activity.my.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetec.olading.R;

public class IdentityInfoActivity_ViewBinding implements Unbinder {
  private IdentityInfoActivity target;

  @UiThread
  public IdentityInfoActivity_ViewBinding(IdentityInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityInfoActivity_ViewBinding(IdentityInfoActivity target, View source) {
    this.target = target;

    // ll_gender is cast to TextView like the others, so that id must belong to a TextView in the
    // layout.
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'mTvGender'", TextView.class);
    target.mTvEthnicGroup = Utils.findRequiredViewAsType(source, R.id.tv_ethnic_group, "field 'mTvEthnicGroup'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvHomeAddress = Utils.findRequiredViewAsType(source, R.id.tv_home_address, "field 'mTvHomeAddress'", TextView.class);
    target.mTvIdentityCardId = Utils.findRequiredViewAsType(source, R.id.tv_identity_card_id, "field 'mTvIdentityCardId'", TextView.class);
    target.mTvIssuingAuthority = Utils.findRequiredViewAsType(source, R.id.tv_issuing_authority, "field 'mTvIssuingAuthority'", TextView.class);
    target.mTvValidityPeriod = Utils.findRequiredViewAsType(source, R.id.tv_validity_period, "field 'mTvValidityPeriod'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityInfoActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGender = null;
    target.mTvEthnicGroup = null;
    target.mTvBirthday = null;
    target.mTvHomeAddress = null;
    target.mTvIdentityCardId = null;
    target.mTvIssuingAuthority = null;
    target.mTvValidityPeriod = null;
  }
}
