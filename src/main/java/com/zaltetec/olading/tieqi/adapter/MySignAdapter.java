/*
 * Binds each signature to a row with its image, a checkbox marking the default and a delete
 * button, and reports clicks to the listener given at construction. The default row's checkbox is
 * checked and disabled, so it cannot be clicked away. Rows of type SYSTEM hide the delete button
 * and its divider. Each setting is written in both branches because rows are reused.
 */
package com.zaltetec.olading.tieqi.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnetra.mylib.utils.ImageLoaderKit;
import com.zaltetec.olading.R;
import com.zaltetec.olading.tieqi.bean.MySignBean;

import java.util.List;

public class MySignAdapter extends BaseQuickAdapter<MySignBean, BaseViewHolder> {
    private MySignAdapterListener mListener;

    public MySignAdapter(int layoutResId, @Nullable List<MySignBean> data, MySignAdapterListener listener) {
        super(layoutResId, data);
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MySignBean item) {
        ImageView img = helper.getView(R.id.img);
        ImageLoaderKit.loadImage(item.getImageAddr(), img);

        CheckBox checkBox = helper.getView(R.id.ck);
        checkBox.setChecked(item.isIsdefaultImg());
        if (item.isIsdefaultImg()) {
            checkBox.setEnabled(false);
        } else {
            checkBox.setEnabled(true);
        }
        // Reports the box's state after the click toggled it, with the image id of the item this
        // row was last bound to.
        checkBox.setOnClickListener(v -> {
            mListener.onCheckChanged(item.getImageId(), checkBox.isChecked());
        });

        View btnDelete = helper.getView(R.id.btn_delete);
        View divideLine = helper.getView(R.id.divide_line);
        if (item.getSignImgType().equals("SYSTEM")) {
            btnDelete.setVisibility(View.GONE);
            divideLine.setVisibility(View.GONE);
        } else {
            btnDelete.setVisibility(View.VISIBLE);
            divideLine.setVisibility(View.VISIBLE);
        }
        btnDelete.setOnClickListener(v -> {
            // Read when clicked, so the position reflects the row's place at that moment.
            mListener.onDelete(helper.getAdapterPosition());
        });
    }

    public interface MySignAdapterListener {
        void onCheckChanged(String imgId, boolean isChecked);

        void onDelete(int position);
    }
}
