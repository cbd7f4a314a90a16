/*
 * Binds views for `ImagesActivity`: a constructor looks up the pager, the counter text and the
 * slide layout by id in the source view and stores them in the activity's fields. A lookup fails
 * if the view is missing or of the wrong type. `unbind` clears those fields once.
 */
package com.zaltetec.olading.activty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnetra.mylib.widget.SlideCloseLayout;
import com.luck.picture.lib.widget.PreviewViewPager;
import com.zaltetec.olading.R;

public class ImagesActivity_ViewBinding implements Unbinder {
  private ImagesActivity target;

  @UiThread
  public ImagesActivity_ViewBinding(ImagesActivity target) {
    // For an activity, the whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagesActivity_ViewBinding(ImagesActivity target, View source) {
    this.target = target;

    target.mImgViewpager = Utils.findRequiredViewAsType(source, R.id.img_viewpager, "field 'mImgViewpager'", PreviewViewPager.class);
    target.mIndex = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndex'", TextView.class);
    target.mSlideCloseLayout = Utils.findRequiredViewAsType(source, R.id.slide_close_layout, "field 'mSlideCloseLayout'", SlideCloseLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesActivity target = this.target;
    // A second `unbind` call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference marks this binder as used before the view fields are
    // cleared.
    this.target = null;

    target.mImgViewpager = null;
    target.mIndex = null;
    target.mSlideCloseLayout = null;
  }
}
