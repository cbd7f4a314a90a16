package com.ralnetra.mylib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnetra.mylib.R;
import com.ralnetra.mylib.adapter.BottomMenuLsitDialogAdapter;
import com.ralnetra.mylib.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的筛选菜单：一列文字，当前选中的一项高亮；点一项即选中它、关闭并回调其位置
 */
public class BottomFilterMenuDialog extends Dialog {

    public interface onBottomMenuItemClickListener {
        void onItemClick(int position);
    }

    private final List<String> mBeans = new ArrayList<>();
    private final BottomMenuLsitDialogAdapter mAdapter;
    private onBottomMenuItemClickListener mListener;

    public BottomFilterMenuDialog(Context context) {
        super(context, R.style.BottomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_list_menu_layout, null, false);
        RecyclerView listView = view.findViewById(R.id.listview);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mAdapter = new BottomMenuLsitDialogAdapter(context, R.layout.item_dialog_bottom_list_menu_layout, -1, mBeans);
        listView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            setSelectPosition(position);
            dismiss();
            if (mListener != null) {
                mListener.onItemClick(position);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        setContentView(view);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(context);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
    }

    public BottomFilterMenuDialog(Context context, List<String> beans, onBottomMenuItemClickListener listener) {
        this(context);
        setBeans(beans);
        setListener(listener);
    }

    /**
     * 菜单的各项文字
     */
    public void setBeans(List<String> beans) {
        mBeans.clear();
        mBeans.addAll(beans);
        mAdapter.notifyDataSetChanged();
    }

    public void setListener(onBottomMenuItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 高亮该位置的一项（-1 为都不高亮）
     */
    public void setSelectPosition(int position) {
        mAdapter.setSelectPosition(position);
    }
}
