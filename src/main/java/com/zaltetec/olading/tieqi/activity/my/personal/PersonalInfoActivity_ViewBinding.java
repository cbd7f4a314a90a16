/*
 * Binds PersonalInfoActivity's six TextView fields and its MyListview to layout views and clears
 * them on unbind. Ids are looked up in the given source view, or in the window's decor view by
 * default. Each lookup fails if the view is absent or of another type. unbind nulls the target
 * first and throws if it was already null.
 */
package com.zaltetec.olading.tieqi.activity.my.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.mylib.widget.MyListview;
import com.zaltetec.olading.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhoneNum = Utils.findRequiredViewAsType(source, com.zaltetec.tieqi.R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    target.mTvUserRole = Utils.findRequiredViewAsType(source, com.zaltetec.tieqi.R.id.tv_user_role, "field 'mTvUserRole'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvIdcardNo = Utils.findRequiredViewAsType(source, R.id.tv_idcard_no, "field 'mTvIdcardNo'", TextView.class);
    // The list is cast to MyListview, so the layout must use that class for the mylistview id.
    target.mMylistview = Utils.findRequiredViewAsType(source, R.id.mylistview, "field 'mMylistview'", MyListview.class);
    target.mTvUserIdentity = Utils.findRequiredViewAsType(source, com.zaltetec.tieqi.R.id.tv_user_identity, "field 'mTvUserIdentity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound view fields are cleared; the activity's adapter field is left as it is.
    target.mTvName = null;
    target.mTvPhoneNum = null;
    target.mTvUserRole = null;
    target.mTvEmail = null;
    target.mTvIdcardNo = null;
    target.mMylistview = null;
    target.mTvUserIdentity = null;
  }
}
