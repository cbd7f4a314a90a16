/*
 * Connects FileGeneralActivity's annotated view fields and its onViewClicked handler to views
 * found in a given root view. The constructor looks up each required view, stores it on the
 * activity, and for the three buttons installs a click listener that forwards to onViewClicked. It
 * also keeps its own references to those three buttons so that unbind can detach their listeners
 * and null the activity's fields.
 */
package com.zaltetec.olading.tieqi.activity.file;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetec.olading.R;

/**
 * Holds the target and the three clickable views between binding and unbind. A null target marks
 * an instance that has already been unbound.
 */
public class FileGeneralActivity_ViewBinding implements Unbinder {
  private FileGeneralActivity target;

  private View btnLeftView;

  private View btnRightView;

  private View btnDownloadFileView;

  @UiThread
  public FileGeneralActivity_ViewBinding(FileGeneralActivity target) {
    // Binding from the activity uses its window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileGeneralActivity_ViewBinding(final FileGeneralActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // in the message, so a missing button fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onViewClicked'");
    target.mBtnLeft = Utils.castView(view, R.id.btn_left, "field 'mBtnLeft'", Button.class);
    btnLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onViewClicked'");
    target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'mLlBtn'", LinearLayout.class);
    target.mTvContractStatus = Utils.findRequiredViewAsType(source, R.id.tv_contract_status, "field 'mTvContractStatus'", TextView.class);
    // These two ids come from a different R class than the buttons, so they must exist in the
    // layout under that package's resources.
    target.mTvPageIndex = Utils.findRequiredViewAsType(source, com.zaltetec.tieqi.R.id.tv_page_index, "field 'mTvPageIndex'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.zaltetec.tieqi.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_download_file, "field 'mBtnDownloadFile' and method 'onViewClicked'");
    target.mBtnDownloadFile = Utils.castView(view, R.id.btn_download_file, "field 'mBtnDownloadFile'", Button.class);
    btnDownloadFileView = view;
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
    FileGeneralActivity target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mLlBtn = null;
    target.mTvContractStatus = null;
    target.mTvPageIndex = null;
    target.mRecyclerView = null;
    target.mBtnDownloadFile = null;

    // Detaching the listeners stops a button from still calling into an unbound activity.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnDownloadFileView.setOnClickListener(null);
    btnDownloadFileView = null;
  }
}
