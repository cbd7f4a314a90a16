/*
 * Fills each contract row with its title and its creation time formatted by TimeUtil.formatYmdStr.
 * It also shows contractStatus turned into display text by FileHelper.convertStatus, and the
 * creating user. Rows come from the list passed to BaseAdapter.
 */
package com.zaltetec.olading.adpter

import com.chad.library.adapter.base.BaseViewHolder
import com.ralnetra.mylib.base.BaseAdapter
import com.ralnetra.mylib.utils.TimeUtil
import com.zaltetec.olading.R
import com.zaltetec.olading.bean.FileManageBean
import com.zaltetec.olading.helper.FileHelper

class FileManageAdapter(layoutRes: Int, list: MutableList<FileManageBean.Data>)
    : BaseAdapter<FileManageBean.Data, BaseViewHolder>(layoutRes, list) {

    override fun convert(helper: BaseViewHolder, item: FileManageBean.Data) {
        helper.setText(R.id.tv_title, item.contractName)
        helper.setText(com.zaltetec.tieqi.R.id.tv_date, TimeUtil.formatYmdStr(item.createTime))
        helper.setText(R.id.tv_status, FileHelper.convertStatus(item.contractStatus))
        helper.setText(R.id.tv_sponsor, item.createUser)
    }
}
