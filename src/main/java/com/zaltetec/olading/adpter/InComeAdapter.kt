/*
 * Renders one income record per row for IncomeActivity: the merchant name and afterAmount as plain
 * toString text with no currency formatting. It also shows the accept time through
 * TimeUtil.formatYmdStr and the bank card number as stored.
 */
package com.zaltetec.olading.adpter

import com.chad.library.adapter.base.BaseViewHolder
import com.ralnetra.mylib.base.BaseAdapter
import com.ralnetra.mylib.utils.TimeUtil
import com.zaltetec.olading.R
import com.zaltetec.olading.bean.InComeBean

class InComeAdapter(layoutRes: Int, list: MutableList<InComeBean.IncomeRecord>)
    : BaseAdapter<InComeBean.IncomeRecord, BaseViewHolder>(layoutRes, list) {

    override fun convert(helper: BaseViewHolder, item: InComeBean.IncomeRecord) {
        helper.setText(R.id.tv_title, item.merchantName)
        helper.setText(R.id.tv_amount, item.afterAmount.toString())
        helper.setText(com.zaltetec.tieqi.R.id.tv_date, TimeUtil.formatYmdStr(item.acceptTime))
        helper.setText(R.id.tv_card_number, item.bankCardNo)
    }
}
