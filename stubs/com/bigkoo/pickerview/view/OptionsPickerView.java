/*
 * Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind, not served by the registry
 * here): a one-wheel picker laid over the bottom of the activity (layouts layout_basepickerview and
 * pickerview_options of the base library). Only the members this project calls.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.ralnetra.mylib.R;

import java.util.List;

public class OptionsPickerView<T> {

    private final OptionsPickerBuilder mOptions;
    private final ViewGroup mRootView;
    private final NumberPicker mWheel1;

    public OptionsPickerView(OptionsPickerBuilder options) {
        mOptions = options;
        LayoutInflater inflater = LayoutInflater.from(options.context);
        mRootView = (ViewGroup) inflater.inflate(R.layout.layout_basepickerview, null, false);
        ViewGroup content = mRootView.findViewById(R.id.content_container);
        View picker = inflater.inflate(R.layout.pickerview_options, content, true);

        TextView title = picker.findViewById(R.id.tvTitle);
        TextView submit = picker.findViewById(R.id.btnSubmit);
        TextView cancel = picker.findViewById(R.id.btnCancel);
        mWheel1 = picker.findViewById(R.id.options1);

        title.setText(options.titleText);
        if (options.submitText != null) submit.setText(options.submitText);
        if (options.cancelText != null) cancel.setText(options.cancelText);
        if (options.titleColor != null) title.setTextColor(options.titleColor);
        if (options.submitColor != null) submit.setTextColor(options.submitColor);
        if (options.cancelColor != null) cancel.setTextColor(options.cancelColor);
        if (options.titleBgColor != null) picker.findViewById(R.id.rv_topbar).setBackgroundColor(options.titleBgColor);
        if (options.bgColor != null) picker.findViewById(R.id.optionspicker).setBackgroundColor(options.bgColor);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.subCalSize);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.subCalSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mWheel1.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    options.contentTextSize, options.context.getResources().getDisplayMetrics()));
        }

        submit.setOnClickListener(v -> {
            dismiss();
            if (mOptions.listener != null) {
                mOptions.listener.onOptionsSelect(mWheel1.getValue(), 0, 0, v);
            }
        });
        cancel.setOnClickListener(v -> dismiss());
        mRootView.setOnClickListener(v -> {
            if (mOptions.outSideCancelable) {
                dismiss();
            }
        });
    }

    /** The entries of the (only) wheel, shown by their toString(). */
    public void setPicker(List<T> options1Items) {
        String[] texts = new String[Math.max(options1Items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < options1Items.size(); i++) {
            texts[i] = String.valueOf(options1Items.get(i));
        }
        mWheel1.setDisplayedValues(null);
        mWheel1.setMinValue(0);
        mWheel1.setMaxValue(texts.length - 1);
        mWheel1.setDisplayedValues(texts);
        mWheel1.setValue(0);
        mWheel1.setWrapSelectorWheel(false);
    }

    /** Lays the picker over the activity's content. */
    public void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup decor = ((Activity) mOptions.context).findViewById(android.R.id.content);
        decor.addView(mRootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    public boolean isShowing() {
        return mRootView.getParent() != null;
    }
}
