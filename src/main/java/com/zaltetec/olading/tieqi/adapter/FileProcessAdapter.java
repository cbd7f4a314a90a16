package com.zaltetec.olading.tieqi.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnetra.mylib.utils.StringUtil;
import com.ralnetra.mylib.utils.TimeUtil;
import com.zaltetec.olading.R;
import com.zaltetec.olading.helper.FileHelper;
import com.zaltetec.olading.tieqi.bean.ContractDetailBean;

import java.util.List;

/**
 * Vertical timeline of contract steps; the first row hides its upper line and the last row hides
 * its lower line.
 */
public class FileProcessAdapter extends BaseQuickAdapter<ContractDetailBean.StepLogsBean, BaseViewHolder> {

    private int mItemCount;
    private Context mContext;

    public FileProcessAdapter(Context context, int layoutResId, @Nullable List<ContractDetailBean.StepLogsBean> data) {
        super(layoutResId, data);
        mContext = context;
        // The count is taken once, so if data later changes size the last-row check goes wrong;
        // data must not be null.
        mItemCount = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractDetailBean.StepLogsBean item) {
        // Views are recycled, so the lines are shown again on rows other than the first and last.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.up_line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.up_line).setVisibility(View.VISIBLE);
        }

        if (helper.getAdapterPosition() == mItemCount - 1) {
            helper.getView(R.id.down_line).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.down_line).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_status, FileHelper.converFileProcessOperate(item.getOperate()));
        helper.setText(R.id.tv_name, item.getUserName());
        // Only handled steps (those with a handle time) get the filled dot and a date; other rows
        // get the layout default back, whatever a recycled row showed.
        if (!StringUtil.isEmpty(item.getHandleTime())) {
            helper.setImageResource(R.id.iv_dot, R.mipmap.dot);
        } else {
            helper.setImageResource(R.id.iv_dot, 0);
        }
        if (!StringUtil.isEmpty(item.getHandleTime())) {
            helper.setText(com.zaltetec.tieqi.R.id.tv_date, TimeUtil.formatYmdStr(item.getHandleTime()));
        } else {
            helper.setText(com.zaltetec.tieqi.R.id.tv_date, "");
        }
    }
}
