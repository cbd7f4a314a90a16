/*
 * Builds two bottom-styled Android dialogs on top of the library DialogUtil: a confirm dialog with
 * one or two text lines, and a text-input dialog with a live character counter. Each method
 * inflates its layout, wires commit and cancel buttons that call back through the nested listener
 * interfaces, and returns the dialog unshown, with outside taps not cancelling it, so callers must
 * call show() themselves.
 */
package com.zaltetec.olading.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnetra.mylib.utils.ResUtil;
import com.zaltetec.olading.R;

public class DialogUtil extends com.ralnetra.mylib.utils.DialogUtil {


    //补单功能弹窗
    public static Dialog InitLateSignDialog(Context context, String s1, String s2, final DialogUtil.onPositiveClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.dialog_initlate_sign_layout, null, false);
        TextView tv_subS1 = inflate.findViewById(R.id.tv_subS1);
        TextView tv_subS2 = inflate.findViewById(R.id.tv_subS2);
        tv_subS1.setText(s1);
        // s2 must be non-null because isEmpty is called on it directly; an empty second line hides
        // tv_subS2 and centers the first line on its own.
        if (s2.isEmpty()) {
            tv_subS1.setGravity(Gravity.CENTER);
            tv_subS2.setVisibility(View.GONE);
        } else {
            tv_subS2.setText(s2);
        }
        // The dialog is dismissed before the callback runs, and listener is not null-checked here,
        // so it must be non-null.
        inflate.findViewById(com.zaltetec.tieqi.R.id.btn_commit).setOnClickListener(view -> {
            dialog.dismiss();
            listener.onPositive();
        });
        inflate.findViewById(com.zaltetec.tieqi.R.id.btn_cancel).setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Callback for the confirm dialog's commit button; it carries no data.
     */
    public interface onPositiveClickListener {
        void onPositive();
    }

    public interface onInputPositiveClickListener {
        void onPositive(String content);
    }

    public static Dialog getInputDialog(Context context, String title, final onInputPositiveClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.dialog_input_layout, null);
        TextView tv_tite = inflate.findViewById(R.id.tv_tite);
        EditText ed_input = inflate.findViewById(R.id.ed_input);
        TextView tv_input_length = inflate.findViewById(R.id.tv_input_length);

        inflate.findViewById(com.zaltetec.tieqi.R.id.btn_cancel).setOnClickListener(view -> {
            dialog.dismiss();
        });

        // Unlike the confirm dialog, commit does not dismiss; it passes the trimmed text (for
        // example "  ab " becomes "ab") and leaves closing to the caller. With a null listener,
        // commit does nothing.
        inflate.findViewById(com.zaltetec.tieqi.R.id.btn_commit).setOnClickListener(view -> {
            if (listener != null) {
                listener.onPositive(ed_input.getText().toString().trim());
            }
        });

        tv_tite.setText(title);

        ed_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter color only flips between red and gray_999: empty text turns it gray,
                // and non-empty text turns it red; any other starting color stays as it is.
                if (s.toString().length() == 0) {
                    if (tv_input_length.getCurrentTextColor() == ResUtil.getColor(context, R.color.red)) {
                        tv_input_length.setTextColor(ResUtil.getColor(context, R.color.gray_999));
                    }
                } else {
                    if (tv_input_length.getCurrentTextColor() == ResUtil.getColor(context, R.color.gray_999)) {
                        tv_input_length.setTextColor(ResUtil.getColor(context, R.color.red));
                    }
                }
                // Shows the untrimmed length and 150 minus that length, so 12 characters gives
                // "12/138".
                tv_input_length.setText(String.format("%s/%s",s.toString().length(),(150-s.toString().length())));
            }
        });

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
