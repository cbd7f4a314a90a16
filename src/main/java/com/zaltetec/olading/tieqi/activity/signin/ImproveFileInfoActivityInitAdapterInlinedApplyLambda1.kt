package com.zaltetec.olading.tieqi.activity.signin

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaltetec.olading.tieqi.bean.TemplateBean

class ImproveFileInfoActivityInitAdapterInlinedApplyLambda1(private val flowStep: TemplateBean.StepModelsBean.FlowStepBean, private val fields: ArrayList<String>, private val activity: ImproveFileInfoActivity, private val templateBean: TemplateBean) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

        activity.mSelectPosition = position
        activity.mSelectStepId = (flowStep.audit[position] as TemplateBean.StepModelsBean.FlowStepBean.SignBean).stepId

        val filterIds= TemplateBean.StepModelsBean.FlowStepBean.filterIds(flowStep.audit,position)

        SelectPersonnelActivity.start(activity, 0, (flowStep.audit[position] as TemplateBean.StepModelsBean.FlowStepBean.SignBean).operate, (flowStep.audit[position] as TemplateBean.StepModelsBean.FlowStepBean.SignBean).ids, (flowStep.audit[position] as TemplateBean.StepModelsBean.FlowStepBean.SignBean).userName, filterIds, fields, true,templateBean.isTaxTemplate)
    }
}
