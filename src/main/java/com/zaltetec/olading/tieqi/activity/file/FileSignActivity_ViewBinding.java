/*
 * Wires the five views of a FileSignActivity to its fields and clears them again, as a ButterKnife
 * Unbinder. The constructor looks up each required view by id with a checked type. unbind nulls
 * the same fields.
 */
package com.zaltetec.olading.tieqi.activity.file;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetec.olading.R;
import com.zaltetec.olading.widget.FileSignScrollView;

public class FileSignActivity_ViewBinding implements Unbinder {
  private FileSignActivity target;

  @UiThread
  public FileSignActivity_ViewBinding(FileSignActivity target) {
    // The decor view is the root, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileSignActivity_ViewBinding(FileSignActivity target, View source) {
    this.target = target;

    target.mSignRecyclerView = Utils.findRequiredViewAsType(source, R.id.sign_recycler_view, "field 'mSignRecyclerView'", RecyclerView.class);
    target.mTvContractStatus = Utils.findRequiredViewAsType(source, R.id.tv_contract_status, "field 'mTvContractStatus'", TextView.class);
    // The page-index id comes from the com.zaltetec.tieqi R class, not the imported R.
    target.mTvPageIndex = Utils.findRequiredViewAsType(source, com.zaltetec.tieqi.R.id.tv_page_index, "field 'mTvPageIndex'", TextView.class);
    target.mTvSignType = Utils.findRequiredViewAsType(source, R.id.tv_sign_type, "field 'mTvSignType'", TextView.class);
    // The view at scroll_view must be a FileSignScrollView; a missing view or a view of another
    // type makes the lookup fail.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", FileSignScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileSignActivity target = this.target;
    // A repeated unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignRecyclerView = null;
    target.mTvContractStatus = null;
    target.mTvPageIndex = null;
    target.mTvSignType = null;
    target.mScrollView = null;
  }
}
