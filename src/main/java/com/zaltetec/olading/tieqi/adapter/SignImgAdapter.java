/*
 * Shows each signature only as its image, loaded from the item's image address into the row's img
 * view; nothing else of the item is bound and no clicks are handled.
 */
package com.zaltetec.olading.tieqi.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnetra.mylib.utils.ImageLoaderKit;
import com.zaltetec.olading.R;
import com.zaltetec.olading.tieqi.bean.MySignBean;

import java.util.List;

public class SignImgAdapter extends BaseQuickAdapter<MySignBean, BaseViewHolder> {
    public SignImgAdapter(int layoutResId, @Nullable List<MySignBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySignBean item) {
        ImageView imageView = helper.getView(R.id.img);
        ImageLoaderKit.loadImage(item.getImageAddr(), imageView);
    }
}
