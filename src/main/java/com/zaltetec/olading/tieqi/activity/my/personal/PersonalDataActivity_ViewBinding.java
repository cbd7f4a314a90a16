/*
 * Attaches PersonalDataActivity's onViewClicked handler to three row views and detaches it on
 * unbind. Each row is looked up as a required view and kept in a field. Each one gets a
 * DebouncingOnClickListener that passes the clicked view on to the activity.
 */
package com.zaltetec.olading.tieqi.activity.my.personal;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetec.olading.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  /**
   * Row references are kept only so unbind can remove their listeners later.
   */
  private View llPersonalInfo;

  private View llIdentityInfo;

  private View llOtherInfo;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_personal_info, "method 'onViewClicked'");
    llPersonalInfo = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not start
    // the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_identity_info, "method 'onViewClicked'");
    llIdentityInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other_info, "method 'onViewClicked'");
    llOtherInfo = view;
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
    // Throws on a second call. Setting the listeners to null afterwards stops the views from
    // keeping the activity reachable through the anonymous listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llPersonalInfo.setOnClickListener(null);
    llPersonalInfo = null;
    llIdentityInfo.setOnClickListener(null);
    llIdentityInfo = null;
    llOtherInfo.setOnClickListener(null);
    llOtherInfo = null;
  }
}
