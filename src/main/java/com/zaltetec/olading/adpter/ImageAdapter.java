/*
 * List adapter where each row shows one image: convert hands the item string and the row's
 * R.id.img view to ImageLoaderKit.loadImage.
 */
package com.zaltetec.olading.adpter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnetra.mylib.base.BaseAdapter;
import com.ralnetra.mylib.utils.ImageLoaderKit;
import com.zaltetec.olading.R;

import java.util.List;

public class ImageAdapter extends BaseAdapter<String, BaseViewHolder> {
    public ImageAdapter(int layoutResId, @Nullable List<String> data) {
        // data may be null, as the annotation allows.
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageLoaderKit.loadImage(item, holder.getView(R.id.img));
    }
}
