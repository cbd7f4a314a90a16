/*
 * Connects a PersonalInfoAdapter.ViewHolder to its row. The constructor finds the title and
 * content text views in the row view and stores them in the holder, failing with an error that
 * names the field if one is missing or of another type. unbind clears both fields and the holder
 * reference, and a second call throws.
 */
package com.zaltetec.olading.tieqi.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltetec.olading.R;

public class PersonalInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PersonalInfoAdapter.ViewHolder target;

    @UiThread
    public PersonalInfoAdapter$ViewHolder_ViewBinding(PersonalInfoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_file_type, "field 'mTvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInfoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvContent = null;
    }
}
