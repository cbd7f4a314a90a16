/*
 * Binds TieqiMaiinActivity's seven view fields to layout ids and attaches a debouncing click
 * listener to each of its eight clickable views. Every listener forwards the clicked view to
 * onViewClicked(View), which dispatches on its id. The pending boxes and the sign-in button are
 * both stored in fields and clickable, while the all-file, company, personal, sign and certificate
 * entries only get listeners. unbind nulls the fields, detaches all eight listeners and throws if
 * it is run a second time.
 */
package com.zaltetec.olading.tieqi.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltetec.olading.R;

public class TieqiMaiinActivity_ViewBinding implements Unbinder {
  private TieqiMaiinActivity target;

  /**
   * These eight views are kept so unbind can remove their listeners. In declaration order they are
   * ll_pending_left, ll_pending_right, img_sign_in, ll_all_file, ll_company_info,
   * ll_personal_info, ll_my_sign and ll_my_certificate.
   */
  private View view2131296487;

  private View view2131296488;

  private View view2131296426;

  private View view2131296464;

  private View view2131296472;

  private View view2131296489;

  private View view2131296485;

  private View view2131296484;

  @UiThread
  public TieqiMaiinActivity_ViewBinding(TieqiMaiinActivity target) {
    // The activity's decor view is the lookup root, so every id must exist in the window's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TieqiMaiinActivity_ViewBinding(final TieqiMaiinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view is not a
    // TextView, and the description string appears in its message.
    target.mTvPendingLeft = Utils.findRequiredViewAsType(source, R.id.tv_pending_left_num, "field 'mTvPendingLeft'", TextView.class);
    target.mTvPendingRight = Utils.findRequiredViewAsType(source, R.id.tv_pending_right_num, "field 'mTvPendingRight'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the
    // listener and the field share the same instance.
    view = Utils.findRequiredView(source, R.id.ll_pending_left, "field 'mLlPendingSign' and method 'onViewClicked'");
    target.mLlPendingSign = Utils.castView(view, R.id.ll_pending_left, "field 'mLlPendingSign'", LinearLayout.class);
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked can tell the pending boxes and the other
        // entries apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pending_right, "field 'mLlPendingReview' and method 'onViewClicked'");
    target.mLlPendingReview = Utils.castView(view, R.id.ll_pending_right, "field 'mLlPendingReview'", LinearLayout.class);
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvPendingLeftText = Utils.findRequiredViewAsType(source, R.id.tv_pending_left_text, "field 'mTvPendingLeftText'", TextView.class);
    target.mTvPendingRightText = Utils.findRequiredViewAsType(source, R.id.tv_pending_right_text, "field 'mTvPendingRightText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_sign_in, "field 'mImgSignIn' and method 'onViewClicked'");
    target.mImgSignIn = Utils.castView(view, R.id.img_sign_in, "field 'mImgSignIn'", Button.class);
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five entries have no field in the activity and are kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.ll_all_file, "method 'onViewClicked'");
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company_info, "method 'onViewClicked'");
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_personal_info, "method 'onViewClicked'");
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_sign, "method 'onViewClicked'");
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_certificate, "method 'onViewClicked'");
    view2131296484 = view;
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
    TieqiMaiinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind hits the exception above.
    this.target = null;

    target.mTvPendingLeft = null;
    target.mTvPendingRight = null;
    target.mLlPendingSign = null;
    target.mLlPendingReview = null;
    target.mTvPendingLeftText = null;
    target.mTvPendingRightText = null;
    target.mImgSignIn = null;

    // Listeners are removed through the stored views, since the activity's fields are already null
    // and five of the views have no field at all.
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
  }
}
