package com.webank.faceaction.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.webank.faceaction.R;

/**
 * A title, a message and one or two buttons; the negative button shows only once it has a text.
 * The dialog cannot be cancelled by touching outside or back, so a button decides.
 */
public class ConfirmDialog extends Dialog {

    public interface DialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView positiveView;
    private final TextView negativeView;
    private DialogListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wbcfmid_dialog_layout);
        setCancelable(false);
        titleView = findViewById(R.id.wbcf_dialog_title);
        contentView = findViewById(R.id.wbcf_dialog_content);
        positiveView = findViewById(R.id.wbcf_dialog_positive);
        negativeView = findViewById(R.id.wbcf_dialog_negative);
        positiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });
        negativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });
    }

    public ConfirmDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public ConfirmDialog setContentText(String text) {
        contentView.setText(text);
        return this;
    }

    public ConfirmDialog setPositiveText(String text) {
        positiveView.setText(text);
        return this;
    }

    public ConfirmDialog setNegativeText(String text) {
        negativeView.setText(text);
        negativeView.setVisibility(View.VISIBLE);
        return this;
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }
}
