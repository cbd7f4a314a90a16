/*
 * Binds one enterprise per row: its name and role type text, plus a check icon only where
 * isSelected is true.
 */
package com.zaltetec.olading.adpter

import com.chad.library.adapter.base.BaseViewHolder
import com.ralnetra.mylib.base.BaseAdapter
import com.zaltetec.olading.bean.UserBean
import com.zaltetec.tieqi.R

class CompanyAdapter(layoutResId: Int, data: List<UserBean.BelongEnterpriseInfosBean>?) : BaseAdapter<UserBean.BelongEnterpriseInfosBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: UserBean.BelongEnterpriseInfosBean) {
        helper.setText(R.id.tv_company_name,item.nameX)
        helper.setText(com.zaltetec.olading.R.id.tv_role_type, item.roleTypeName)
        if (item.isSelected) {
            helper.setImageResource(com.zaltetec.olading.R.id.img_status, com.zaltetec.olading.R.mipmap.icon_company_checked)
        } else {
            // Resource 0 clears the image, so a recycled row that was checked does not keep the
            // icon.
            helper.setImageResource(com.zaltetec.olading.R.id.img_status, 0)
        }
    }
}
