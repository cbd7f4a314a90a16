package com.zaltetec.olading.tieqi.activity.signin

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaltetec.olading.tieqi.bean.TemplateBean

class ImproveFileInfoActivityInitAdapterInlinedApplyLambda2(private val flowStep: TemplateBean.StepModelsBean.FlowStepBean, private val fields: ArrayList<String>, private val activity: ImproveFileInfoActivity, private val templateBean: TemplateBean) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

        activity.mSelectPosition = position
        activity.mSelectStepId = (flowStep.sign[position] as TemplateBean.StepModelsBean.FlowStepBean.SignBean).stepId

        val filterIds = ArrayList<Int>()

        flowStep.sign.filterIndexed { index, signBean -> index != position && signBean.operate == flowStep.sign[position].operate }.forEach {
            filterIds.addAll(it.ids)
        }

        SelectPersonnelActivity.start(activity, 1, (flowStep.sign[position] as TemplateBean.StepModelsBean.FlowStepBean.SignBean).operate, (flowStep.sign[position] as TemplateBean.StepModelsBean.FlowStepBean.SignBean).ids, (flowStep.sign[position] as TemplateBean.StepModelsBean.FlowStepBean.SignBean).userName, filterIds, fields, if ((flowStep.sign[position] as TemplateBean.StepModelsBean.FlowStepBean.SignBean).operate == "SIGN") activity.mSingleChoice else true,templateBean.isTaxTemplate)
    }
}
