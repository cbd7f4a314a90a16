/*
 * Connects an EmailTipsDialogActivity to its views. The constructor finds the tip TextView and the
 * confirm view under the given root, and routes debounced confirm clicks to onViewClicked.
 * unbind() clears both so the views can be released, and it may run only once per binding.
 */
package com.zaltetec.olading.activty.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetec.olading.R;

public class EmailTipsDialogActivity_ViewBinding implements Unbinder {
  private EmailTipsDialogActivity target;

  private View view7f09004c;

  @UiThread
  public EmailTipsDialogActivity_ViewBinding(EmailTipsDialogActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailTipsDialogActivity_ViewBinding(final EmailTipsDialogActivity target, View source) {
    this.target = target;

    View view;
    target.mTvEmailTip = Utils.findRequiredViewAsType(source, R.id.tv_email_tip, "field 'mTvEmailTip'", TextView.class);
    view = Utils.findRequiredView(source, com.zaltetec.tieqi.R.id.confirm, "method 'onViewClicked'");
    view7f09004c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailTipsDialogActivity target = this.target;
    // A second call throws rather than doing nothing, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEmailTip = null;

    // The confirm view is kept in a field so its listener, which holds the target, can be detached
    // here.
    view7f09004c.setOnClickListener(null);
    view7f09004c = null;
  }
}
