/*
 * Shows a list of strings as rows, highlighting the row whose layout position matches the stored
 * selected position with an accent background and accent text, while other rows get white
 * background and black text. Calling setSelectPosition changes which row is highlighted.
 */
package com.ralnetra.mylib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnetra.mylib.R;
import com.ralnetra.mylib.utils.ResUtil;

import java.util.List;

public class BottomMenuLsitDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;
    private int mSelectPosition;

    public BottomMenuLsitDialogAdapter(Context context, int layoutResId, int selectPosition, @Nullable List<String> data) {
        super(layoutResId, data);
        mContext = context;
        mSelectPosition = selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView tv_phone = helper.getView(R.id.phone_num);

        // A selected position outside the list, such as -1, highlights no row.
        if (helper.getLayoutPosition() == mSelectPosition) {
            tv_phone.setBackgroundResource(R.color.lightColorAccent);
            tv_phone.setTextColor(ResUtil.getColor(mContext, R.color.colorAccent));
        } else {
            tv_phone.setBackgroundColor(Color.WHITE);
            tv_phone.setTextColor(Color.BLACK);
        }

        tv_phone.setText(item);


    }

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        // Rebinds every visible row, because the previously highlighted index is overwritten and
        // not kept for a narrower update.
        notifyDataSetChanged();
    }

}
