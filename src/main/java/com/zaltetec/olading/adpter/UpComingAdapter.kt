/*
 * Binds the same row fields as FileManageAdapter but over UpComingBean, whose creator field is
 * createUserName. Each row shows the contract title, the formatted creation time, the status text
 * from FileHelper.convertStatus and that creator name.
 */
package com.zaltetec.olading.adpter

import com.chad.library.adapter.base.BaseViewHolder
import com.ralnetra.mylib.base.BaseAdapter
import com.ralnetra.mylib.utils.TimeUtil
import com.zaltetec.olading.R
import com.zaltetec.olading.bean.UpComingBean
import com.zaltetec.olading.helper.FileHelper

class UpComingAdapter(layoutRes: Int, list: MutableList<UpComingBean>) : BaseAdapter<UpComingBean, BaseViewHolder>(layoutRes, list) {

    override fun convert(helper: BaseViewHolder, item: UpComingBean) {
        helper.setText(R.id.tv_title, item.contractName)
        helper.setText(com.zaltetec.tieqi.R.id.tv_date, TimeUtil.formatYmdStr(item.createTime))
        helper.setText(R.id.tv_status, FileHelper.convertStatus(item.contractStatus))
        helper.setText(R.id.tv_sponsor, item.createUserName)
    }
}
