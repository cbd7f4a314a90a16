/*
 * Stand-in for MNProgressHUD's MStatusDialog (com.maning.mndialoglibrary, not served by the
 * registry here): a short-lived dialog with an icon and a text that closes itself after two seconds.
 * Only the members this project calls.
 */
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MStatusDialog {

    private static final long SHOW_MILLIS = 2000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Dialog mDialog;
    private TextView mText;
    private ImageView mIcon;

    public MStatusDialog(Context context) {
        mContext = context;
    }

    public void show(String msg, Drawable icon) {
        if (mDialog == null) {
            build();
        }
        mText.setText(msg);
        mIcon.setImageDrawable(icon);
        mHandler.removeCallbacksAndMessages(null);
        mDialog.show();
        mHandler.postDelayed(this::dismiss, SHOW_MILLIS);
    }

    public void dismiss() {
        mHandler.removeCallbacksAndMessages(null);
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window of a finished activity is already gone
            }
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    private void build() {
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);
        mIcon = new ImageView(mContext);
        int size = (int) (40 * density);
        layout.addView(mIcon, new LinearLayout.LayoutParams(size, size));
        mText = new TextView(mContext);
        mText.setTextColor(Color.WHITE);
        mText.setPadding(0, padding / 2, 0, 0);
        layout.addView(mText);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        if (mDialog.getWindow() != null) {
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
