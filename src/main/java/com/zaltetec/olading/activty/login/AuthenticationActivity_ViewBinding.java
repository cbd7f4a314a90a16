/*
 * Connects AuthenticationActivity's views and click handling to its layout. The constructor finds
 * three views by id, stores the two ImageViews in the activity's fields and gives all three a
 * debouncing listener that calls onViewClicked. It keeps its own references to those views so that
 * unbind can detach the listeners later. unbind can succeed only once; a second call throws.
 */
package com.zaltetec.olading.activty.login;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetec.olading.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  /**
   * Views whose click listeners are set here, kept only so unbind can clear them.
   */
  private View view7f090026;

  private View view7f090084;

  private View view7f09004c;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // a layout change that drops one of these ids shows up at binding time.
    view = Utils.findRequiredView(source, R.id.authentication_ocr, "field 'mImgFront' and method 'onViewClicked'");
    target.mImgFront = Utils.castView(view, R.id.authentication_ocr, "field 'mImgFront'", ImageView.class);
    view7f090026 = view;
    // Repeated taps arriving before the first click is handled are ignored by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_recognition, "field 'mImgReverse' and method 'onViewClicked'");
    target.mImgReverse = Utils.castView(view, R.id.face_recognition, "field 'mImgReverse'", ImageView.class);
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm button is bound only for clicks, not to a field, and its id comes from
    // com.zaltetec.tieqi.R rather than this package's R.
    view = Utils.findRequiredView(source, com.zaltetec.tieqi.R.id.confirm, "method 'onViewClicked'");
    view7f09004c = view;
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
    AuthenticationActivity target = this.target;
    // Clearing target first means a second unbind fails here instead of reaching views that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFront = null;
    target.mImgReverse = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view7f090026.setOnClickListener(null);
    view7f090026 = null;
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f09004c.setOnClickListener(null);
    view7f09004c = null;
  }
}
