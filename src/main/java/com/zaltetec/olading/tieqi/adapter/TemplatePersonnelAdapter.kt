/*
 * Binds one flow-step participant entry. The title is its step name with a trailing colon, the
 * name line is its user names joined by "、", and the status label depends on whether any names
 * exist.
 */
package com.zaltetec.olading.tieqi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaltetec.olading.R
import com.zaltetec.olading.tieqi.bean.TemplateBean

class TemplatePersonnelAdapter(
    layoutRes: Int,
    list: List<TemplateBean.StepModelsBean.FlowStepBean.SignBean>
) : BaseQuickAdapter<TemplateBean.StepModelsBean.FlowStepBean.SignBean, BaseViewHolder>(layoutRes, list) {
    override fun convert(helper: BaseViewHolder, item: TemplateBean.StepModelsBean.FlowStepBean.SignBean?) {
        if (item==null)
            return

        // An empty stepName clears tv_title, so a recycled row does not keep an earlier title.
        if (item.stepName.isNotEmpty()){
            helper.setText(R.id.tv_title,item.stepName+"：")
        }else{
            helper.setText(R.id.tv_title,"")
        }
        // A null userName list counts as empty, giving "选择" and a blank name; ["X","Y"] gives
        // "X、Y" and "修改".
        val userNames = item.userName?.joinToString("、") ?: ""
        if (userNames.isNotEmpty()){
            helper.setText(R.id.tv_status,"修改")
            helper.setText(R.id.tv_name,userNames)
        }else{
            helper.setText(R.id.tv_status,"选择")
            helper.setText(R.id.tv_name,"")
        }

    }
}
