/*
 * Binds ZaltetecProtocolActivity's RecyclerView and page-index TextView under the given root, with
 * ids from the com.zaltetec.tieqi R class, and clears both in unbind; it attaches no click
 * listeners, and a second unbind throws.
 */
package com.zaltetec.olading.activty.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetec.tieqi.R;

public class ZaltetecProtocolActivity_ViewBinding implements Unbinder {
  private ZaltetecProtocolActivity target;

  @UiThread
  public ZaltetecProtocolActivity_ViewBinding(ZaltetecProtocolActivity target) {
    // Uses the window's decor view as the root, so the whole window content is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZaltetecProtocolActivity_ViewBinding(ZaltetecProtocolActivity target, View source) {
    this.target = target;

    // A required lookup: if the id is missing from the inflated layout, binding fails instead of
    // leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPageIndex = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'mTvPageIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZaltetecProtocolActivity target = this.target;
    // A null target means unbind already ran, so a repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvPageIndex = null;
  }
}
