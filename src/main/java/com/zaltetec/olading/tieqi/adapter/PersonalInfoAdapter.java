/*
 * Feeds a list view with key and value rows from the given list of personal info items. A row view
 * is inflated only when none is offered for reuse. Its holder, stored as the view's tag, keeps the
 * two text views so that reused rows skip the lookup.
 */
package com.zaltetec.olading.tieqi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltetec.olading.R;
import com.zaltetec.olading.tieqi.bean.PersonalInfosBean;

import java.util.ArrayList;

public class PersonalInfoAdapter extends BaseAdapter {
    private ArrayList<PersonalInfosBean.ItemsBean> mList;
    private Context mContext;

    public PersonalInfoAdapter(Context context, ArrayList<PersonalInfosBean.ItemsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList == null ? null : mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as id, so an id stays with an item only while the list keeps its
        // order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            // Inflated without a parent, so the layout parameters of the row's root in the layout
            // file are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_personal_info_layout, null, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // getView is only asked for positions below getCount, which is zero for a null list, so
        // mList is non-null here.
        PersonalInfosBean.ItemsBean bean = mList.get(i);
        viewHolder.mTvTitle.setText(bean.getKey());
        viewHolder.mTvContent.setText(bean.getValue());

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_file_type)
        TextView mTvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
