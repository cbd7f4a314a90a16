/*
 * Binds a person row with name, phone, a resignation marker and a status badge. Selected items get
 * the gray outlined badge on white. Unselected items that are incomplete in multi-choice mode get
 * a gray badge on a light gray row. Any other unselected item gets the accent badge on white.
 */
package com.zaltetec.olading.tieqi.adapter

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.ralnetra.mylib.base.BaseAdapter
import com.ralnetra.mylib.utils.ResUtil
import com.zaltetec.olading.R
import com.zaltetec.olading.tieqi.bean.PersonnelBean

class SelectPersonnelAdapter(
    layoutRes: Int,
    list: List<PersonnelBean.DataBean>,
    val singleChoice: Boolean//单选还是多选
) : BaseAdapter<PersonnelBean.DataBean, BaseViewHolder>(layoutRes, list) {
    override fun convert(helper: BaseViewHolder, item: PersonnelBean.DataBean?) {
        if (item == null) {
            return
        }
        helper.setText(R.id.tv_title, item.name)
        helper.setText(R.id.tv_file_type, "手机号：${item.cellPhone}")
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        // Set on every bind, so a recycled row does not keep another person's marker.
        helper.setVisible(R.id.tv_leave, item.workState == "RESIGN")
        if (item.isSelected) {
            tvStatus.text = "已选择"
            tvStatus.setTextColor(ResUtil.getColor(mContext, R.color.gray_a5))
            tvStatus.setBackgroundResource(R.drawable.gray_a5_big_corner_stroke)
            helper.setBackgroundColor(R.id.layout_bg, Color.WHITE)
        } else {
            // With singleChoice true, every unselected item gets the accent style, whatever
            // isComplete is.
            if (!item.isComplete && !singleChoice) {
                tvStatus.text = "选择"
                tvStatus.setTextColor(ResUtil.getColor(mContext, R.color.gray_a5))
                tvStatus.setBackgroundResource(R.drawable.gray_a5_big_corner_stroke2)
                helper.setBackgroundColor(R.id.layout_bg, Color.parseColor("#f8f8f8"))
            } else {
                tvStatus.text = "选择"
                tvStatus.setTextColor(ResUtil.getColor(mContext, R.color.colorAccent))
                tvStatus.setBackgroundResource(R.drawable.red_big_corner_stroke)
                helper.setBackgroundColor(R.id.layout_bg, Color.WHITE)
            }
        }
    }

}
