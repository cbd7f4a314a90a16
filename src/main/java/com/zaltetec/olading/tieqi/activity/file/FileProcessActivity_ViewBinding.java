/*
 * Wires the views of a FileProcessActivity to its fields and clears them again, as a ButterKnife
 * Unbinder. The constructor looks up each required view by id under the source view and assigns it
 * with a checked type. unbind sets the same six fields back to null so the activity stops holding
 * the views.
 */
package com.zaltetec.olading.tieqi.activity.file;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetec.olading.R;

public class FileProcessActivity_ViewBinding implements Unbinder {
  private FileProcessActivity target;

  @UiThread
  public FileProcessActivity_ViewBinding(FileProcessActivity target) {
    // Passing the window's decor view as the root makes the lookup search the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileProcessActivity_ViewBinding(FileProcessActivity target, View source) {
    this.target = target;

    target.mTvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'mTvContractName'", TextView.class);
    target.mTvInvalidDate = Utils.findRequiredViewAsType(source, R.id.tv_invalid_date, "field 'mTvInvalidDate'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    // This id comes from the com.zaltetec.tieqi R class, while the other ids use the imported R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.zaltetec.tieqi.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Despite its name, this field is bound as an ImageView, so its declared type must accept an
    // ImageView.
    target.mTvContractTypeAbbreviation = Utils.findRequiredViewAsType(source, R.id.tv_contract_type_abbreviation, "field 'mTvContractTypeAbbreviation'", ImageView.class);
    target.mTvContractType = Utils.findRequiredViewAsType(source, R.id.tv_contract_type, "field 'mTvContractType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileProcessActivity target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContractName = null;
    target.mTvInvalidDate = null;
    target.mTvStatus = null;
    target.mRecyclerView = null;
    target.mTvContractTypeAbbreviation = null;
    target.mTvContractType = null;
  }
}
