/*
 * Binds each contract to a list row: its name, its creation time as a year-month-day string, a
 * readable status that FileHelper derives from the contract's model status, and the user who
 * created it.
 */
package com.zaltetec.olading.tieqi.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnetra.mylib.base.BaseAdapter;
import com.ralnetra.mylib.utils.TimeUtil;
import com.zaltetec.olading.R;
import com.zaltetec.olading.helper.FileHelper;
import com.zaltetec.olading.tieqi.bean.ContractBean;

import java.util.List;

public class FileListAdapter extends BaseAdapter<ContractBean, BaseViewHolder> {

    public FileListAdapter(int layoutResId, @Nullable List<ContractBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContractBean item) {
        helper.setText(R.id.tv_title, item.getContractName());
        // This text view id comes from the com.zaltetec.tieqi R class, the other ids from
        // com.zaltetec.olading.
        helper.setText(com.zaltetec.tieqi.R.id.tv_date, TimeUtil.formatYmdStr(item.getCreateTime()));
        helper.setText(R.id.tv_status, FileHelper.convertStatus(item.getContractModelStatus()));
        helper.setText(R.id.tv_sponsor, item.getCreateUser());
    }

}
