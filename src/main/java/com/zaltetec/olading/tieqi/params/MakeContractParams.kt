/*
 * Builds the request body that turns a configured template into a contract. It copies the
 * template's identifying fields, then edits the template's control objects. Audit, sign and
 * carbon-copy steps are merged into one flow list, and each control's ids are rebuilt from the
 * steps that share its stepId. DIY_CONTROL controls take their values in order from the given
 * string list.
 */
package com.zaltetec.olading.tieqi.params

import com.zaltetec.olading.tieqi.bean.TemplateBean

/**
 * 说明：这个方法用来将模板变成合同，通过模板配置获取的数据转换为该实体传入提交后台请求，
 */
class MakeContractParams(bean: TemplateBean, list: ArrayList<String>) {

    private var beforeExpirationDays: Int = 0
    private val archiveId: String
    private val contractName: String
    private val contractType: String
    private val expirationDate: String
    private val flowId: Int
    private val flowName: String
    private val templateId: Int
    private val controlList: List<TemplateBean.ControlListBean>
    private val flows = ArrayList<TemplateBean.StepModelsBean.FlowStepBean.SignBean>()

    init {
        archiveId = bean.archiveId
        contractName = bean.archiveName
        contractType = bean.templateType
        expirationDate = bean.expirationDate
        flowId = bean.templateFlowId
        flowName = bean.templateFlowName
        templateId = bean.templateId
        controlList = bean.controlList

        // Audit steps are added first, then sign, then carbon copy, and this order decides the
        // order of ids on each control.
        val flowStep = bean.stepModels.flowStep
        flows.addAll(flowStep.audit)
        flows.addAll(flowStep.sign)
        flows.addAll(flowStep.carbonCopy)

        // 根据总流程的id，分配对于的控件
        controlList.forEach { control ->
            control.ids.clear()
            control.ids.addAll(flows.filter { it.stepId == control.stepId }.map { it.ids }.flatten())
        }

        // 设置控件DIY_CONTROL对应的value
        val controlValuesList = controlList.filter { it.type == "DIY_CONTROL" }.map { it }
        // Pairs the i-th DIY_CONTROL with list[i]. The list needs at least as many entries as
        // there are DIY_CONTROL controls, or indexing throws. Extra entries are ignored.
        for (i in controlValuesList.indices) {
            controlValuesList[i].value = list[i]
        }

    }
}
