/*
 * Shows one row per template control with a title, an editable value and the step participants
 * tied to that control. Text the user types is written back into the public values list by adapter
 * position, so callers read edited input from it. On each bind, the adapter picks a participant
 * list from the constructor's flow step by the control's operate kind. It keeps the entries whose
 * stepId matches the control and joins their step and user names into tv_name.
 */
package com.zaltetec.olading.tieqi.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaltetec.olading.R
import com.zaltetec.olading.tieqi.bean.TemplateBean

class ImproveFileContentAdapter(
    layoutRes: Int,
    list: List<TemplateBean.ControlListBean>, persons: TemplateBean.StepModelsBean.FlowStepBean
) : BaseQuickAdapter<TemplateBean.ControlListBean, BaseViewHolder>(layoutRes, list) {
    private val mPersons = persons
    /**
     * Filled in constructor-list order, so index i holds the value for row i; afterTextChanged
     * overwrites the entry at the row's current position.
     */
    val values = ArrayList<String>()

    init {
        // Edited values per row, seeded from the template controls
        for (bean in list) {
            values.add(bean.value)
        }
    }

    override fun convert(helper: BaseViewHolder, item: TemplateBean.ControlListBean) {
        helper.setText(R.id.tv_title, item.name)
        // Reading from values rather than item.value keeps user edits when a row is rebound.
        helper.setText(R.id.ed_value, values[helper.adapterPosition])
        val view = helper.getView<EditText>(R.id.ed_value)
        view.hint = "请输入${item.name}"
        // A recycled row may come with the input hidden for another control.
        view.visibility = View.VISIBLE
        view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                values[helper.adapterPosition] = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        var persons: List<TemplateBean.StepModelsBean.FlowStepBean.SignBean>? = null
        // Operate kinds other than these four leave persons null, so tv_name is not set on that
        // bind.
        when (item.operate) {
            "SEAL" -> {
                persons = mPersons.sign.filter { it.operate == "SEAL" }
            }
            "SIGN" -> {
                persons = mPersons.sign.filter { it.operate == "SIGN" }
            }
            "AUDIT" -> {
                persons = mPersons.audit
            }
            "CARBON_COPY" -> {
                persons = mPersons.carbonCopy
            }
        }
        persons?.apply {
            val filters = this.filter { it.stepId == item.stepId }
            var string = ""
            for (bean in filters) {
                // Each matching entry sets visibility again, so the last one decides; entries with
                // 2 users then 1 user leave the input visible.
                if (bean.userName.size > 1 && item.referenceField.isNotEmpty()) {
                    view.visibility = View.GONE
                } else {
                    view.visibility = View.VISIBLE
                }
                // For example, stepName "A" with users X and Y adds "A：X   Y   ".
                string += bean.stepName + "："
                for (name in bean.userName) {
                    string += "$name   "
                }
            }
            helper.setText(R.id.tv_name, string)
        }
    }
}
