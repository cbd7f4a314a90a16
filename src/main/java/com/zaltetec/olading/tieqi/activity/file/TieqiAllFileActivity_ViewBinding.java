package com.zaltetec.olading.tieqi.activity.file;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zaltetec.olading.R;

/**
 * Binds TieqiAllFileActivity's tab bar and pager.
 */
public class TieqiAllFileActivity_ViewBinding implements Unbinder {
  private TieqiAllFileActivity target;

  @UiThread
  public TieqiAllFileActivity_ViewBinding(TieqiAllFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TieqiAllFileActivity_ViewBinding(TieqiAllFileActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TieqiAllFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
