/*
 * Adds two list helpers to the quick adapter: clearing empties the backing list and reports a
 * ranged removal placed after any header rows, and adding appends a whole list and redraws every
 * row.
 */
package com.ralnetra.mylib.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 所有Adapter的基类
 */
public abstract class BaseAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 清除当前data
     */
    public void clearData() {
        // The size is read before clear() because the list is empty afterwards.
        int size = getData().size();
        getData().clear();
        // 局部刷新
        notifyItemRangeRemoved(getHeaderLayoutCount(), size);
    }

    /**
     * 增加新数据
     *
     * @param newData 新数据
     */
    public void addData(List<T> newData) {
        getData().addAll(newData);
        notifyDataSetChanged();
    }

}
