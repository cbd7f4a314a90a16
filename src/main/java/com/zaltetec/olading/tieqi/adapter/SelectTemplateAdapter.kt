/*
 * Binds a template row with its name and the type text that FileHelper.converFileType returns for
 * templateType; a null item leaves the row as it was.
 */
package com.zaltetec.olading.tieqi.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.ralnetra.mylib.base.BaseAdapter
import com.zaltetec.olading.R
import com.zaltetec.olading.helper.FileHelper
import com.zaltetec.olading.tieqi.bean.TemplateListBean

class SelectTemplateAdapter(layoutRes: Int, list: List<TemplateListBean.DataBean>):
    BaseAdapter<TemplateListBean.DataBean, BaseViewHolder>(layoutRes, list) {
    override fun convert(helper: BaseViewHolder, item: TemplateListBean.DataBean?) {
        if (item == null) {
            return
        }
        helper.setText(R.id.tv_title, item.templateName)
        helper.setText(R.id.tv_file_type, FileHelper.converFileType(item.templateType))
    }
}
