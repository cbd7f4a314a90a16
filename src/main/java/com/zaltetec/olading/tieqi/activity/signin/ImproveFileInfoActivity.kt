/*
 * Lets the user fill in a file's details from a template before moving on to the content screen.
 * The template is fetched by the "id" intent extra through SignInModel. On success, initAdapter
 * stores it in mTemplateBean and builds up to three personnel lists: audit, sign and carbon copy.
 * Tapping a row records its index in mSelectPosition and opens SelectPersonnelActivity for a result.
 * onActivityResult then writes the chosen ids and names back into that row of the bean. The Next
 * button checks the bean and passes the whole object on to ImproveFileContentActivity.
 */
package com.zaltetec.olading.tieqi.activity.signin

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.utils.TimeUtil
import com.ralnetra.mylib.widget.datepick.TimePickerType
import com.zaltetec.olading.R
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.toS
import com.zaltetec.olading.tieqi.activity.TieqiMaiinActivity
import com.zaltetec.olading.tieqi.adapter.TemplatePersonnelAdapter
import com.zaltetec.olading.tieqi.bean.PersonnelBean
import com.zaltetec.olading.tieqi.bean.TemplateBean
import com.zaltetec.olading.tieqi.model.SignInModel
import com.zaltetec.olading.utils.DialogUtil

import java.io.Serializable

class ImproveFileInfoActivity : BaseActivity() {
    /**
     * Stays null until the template request succeeds, so the Next button and the result handler do
     * nothing before then.
     */
    var mTemplateBean: TemplateBean? = null
    private lateinit var mAuditAdapter: TemplatePersonnelAdapter
    private lateinit var mSignAdapter: TemplatePersonnelAdapter
    private lateinit var mCarbonCopyAdapter: TemplatePersonnelAdapter
    /**
     * One index shared by all three lists. The request code in onActivityResult decides which list
     * it points into, so it must be set before the member screen is launched.
     */
    var mSelectPosition = -1
    /**
     * Picks out which controls in controlList get values from a returned "personBean". It starts
     * at -1 and is set to the tapped step's stepId by the list click listeners.
     */
    var mSelectStepId = -1
    /**
     * Built on first use. Going back finishes the activity; cancelling opens the main screen.
     * The cancel button just closes the dialog.
     */
    private val mGoBackDialog: Dialog by lazy(GoBackDialogBuilder(this))
    private val mCancelDialog: Dialog by lazy(CancelDialogBuilder(this))
    lateinit var mDateDialog: Dialog
    /**
     * True for single-choice signing and false for multi-choice. The radio group sets it whenever
     * the choice changes.
     */
    var mSingleChoice = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_improve_file_info)
    }

    /**
     * Sets up the title bar, the Next button and the radio group, then starts loading the
     * template. The lists themselves are built later, in initAdapter.
     */
    override fun initView() {
        super.initView()
        setTitle("完善文件信息")
        // Both the title bar's cancel action and the back key ask for confirmation before
        // finishing.
        setRightTextAction("取消") { mCancelDialog.show() }

        // Checks run in a fixed order and stop at the first failure, showing a toast: file name,
        // then expiry date, then audit, sign and carbon-copy staff.
        findViewById<Button>(R.id.btn_next).setOnClickListener {
            mTemplateBean?.let {
                if (findViewById<EditText>(R.id.ed_file_name).text.toString().isEmpty()) {
                    showTs("请输入文件名称")
                    return@setOnClickListener
                }

                // The expiry date is required only when the template says it has expiration days.
                // It is judged by the TextView text alone.
                if (it.isHasExpirationDays) {
                    if ((findViewById<TextView>(R.id.tv_expirationDate).text).isNullOrEmpty()) {
                        showTs("请选择文件到期时间")
                        return@setOnClickListener
                    }
                }

                // A list fails if any one of its steps still has an empty ids list, for example a
                // sign list with two steps where only the first has been chosen.
                with(it.stepModels.flowStep) {
                    if (audit.any { it.ids.isEmpty() }) {
                        showTs("请选择审核人员")
                        return@setOnClickListener
                    }
                    if (sign.any { it.ids.isEmpty() }) {
                        showTs("请选择签署人员")
                        return@setOnClickListener
                    }
                    if (carbonCopy.any { it.ids.isEmpty() }) {
                        showTs("请选择抄送人员")
                        return@setOnClickListener
                    }
                }

                // The name is copied into the bean only after every check passes. The same bean is
                // then sent as a Serializable extra under "bean".
                it.archiveName = findViewById<EditText>(R.id.ed_file_name).toS()
                startActivity(Intent(mContext, ImproveFileContentActivity::class.java).apply {
                    putExtra("bean", mTemplateBean as Serializable?)
                })
            }
        }
        // Switching between single and multi clears the people already chosen on every sign step
        // whose operate is "SIGN". Picks made under one mode are not carried into the other.
        findViewById<RadioGroup>(R.id.radio_group)
            .setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.rb_single -> {
                        mTemplateBean?.stepModels?.flowStep?.sign?.filter { it.operate == "SIGN" }
                            ?.forEach {
                                it.ids.clear()
                                it.userName.clear()
                            }
                        mSignAdapter.notifyDataSetChanged()
                        mSingleChoice = true
                    }
                    R.id.rb_multi -> {
                        mTemplateBean?.stepModels?.flowStep?.sign?.filter { it.operate == "SIGN" }
                            ?.forEach {
                                it.ids.clear()
                                it.userName.clear()
                            }
                        mSignAdapter.notifyDataSetChanged()
                        mSingleChoice = false
                    }
                }
            }
        // The id defaults to 0 when the extra is missing. The request is asynchronous, so the
        // screen stays without lists until onSuccess runs.
        getTemplate(intent.getIntExtra("id", 0))
    }

    private fun getTemplate(templateId: Int) {
        SignInModel.getTemplate(templateId, TemplateLoadCallback(this, templateId))
    }

    /**
     * Each section is made visible and given an adapter only when its list is non-empty. The
     * adapters wrap the bean's own lists, so changes made in onActivityResult show up after
     * notifyDataSetChanged.
     */
    fun initAdapter(templateBean: TemplateBean) {
        mTemplateBean = templateBean
        with(templateBean.stepModels.flowStep) {
            // Collects the referenceField of every control that has one. It is passed to the
            // personnel screen as its fields.
            val keyField = arrayListOf<String>()
            //有引用字段
            templateBean.controlList.filter { it.referenceField.isNotEmpty() }
                .forEach { keyField.add(it.referenceField) }

            if (!audit.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_audit).visibility = View.VISIBLE
                mAuditAdapter =
                    TemplatePersonnelAdapter(R.layout.item_template_personnel_layout, audit)
                findViewById<RecyclerView>(R.id.audit_recycler).adapter = mAuditAdapter
                findViewById<RecyclerView>(R.id.audit_recycler).layoutManager =
                    LinearLayoutManager(mContext)
                //审核人员点击
                mAuditAdapter.setOnItemClickListener(AuditStepClickListener(this, keyField, this@ImproveFileInfoActivity, templateBean))
            }

            if (!sign.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_sign).visibility = View.VISIBLE
                mSignAdapter = TemplatePersonnelAdapter(R.layout.item_template_personnel_layout, sign)
                findViewById<RecyclerView>(R.id.sign_recycler).adapter = mSignAdapter
                findViewById<RecyclerView>(R.id.sign_recycler).layoutManager =
                    LinearLayoutManager(mContext)
                //签署人员点击
                mSignAdapter.setOnItemClickListener(SignStepClickListener(this, keyField, this@ImproveFileInfoActivity, templateBean))
                // The initiate-type row appears only when exactly one sign step has operate
                // "SIGN". With two such steps it stays hidden.
                if (sign.filter { it.operate == "SIGN" }.size == 1) {
                    findViewById<LinearLayout>(R.id.ll_initiate_type).visibility = View.VISIBLE
                    findViewById<View>(R.id.line_initiate).visibility = View.VISIBLE
                }
            }

            if (!carbonCopy.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_carbon_copy).visibility = View.VISIBLE
                mCarbonCopyAdapter = TemplatePersonnelAdapter(
                    R.layout.item_template_personnel_layout,
                    carbonCopy
                )
                findViewById<RecyclerView>(R.id.carboncopy_recycler).adapter = mCarbonCopyAdapter
                findViewById<RecyclerView>(R.id.carboncopy_recycler).layoutManager =
                    LinearLayoutManager(mContext)
                mCarbonCopyAdapter.setOnItemClickListener(CarbonCopyStepClickListener(this, keyField, this@ImproveFileInfoActivity, templateBean))
            }
        }
    }

    /**
     * Replaces the default back behaviour: the activity finishes only if the user confirms in
     * mGoBackDialog.
     */
    override fun onBackPressed() {
        mGoBackDialog.show()
    }

    /**
     * Request codes tell onActivityResult which list mSelectPosition refers to.
     */
    companion object {
        const val REQUEST_CODE_FOR_AUDLT = 0x00
        const val REQUEST_CODE_FOR_SIGN = 0x01
        const val REQUEST_CODE_FOR_CARBONCOPY = 0x02
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks leave the bean unchanged.
        if (resultCode != RESULT_OK) return
        data?.let {
            // The member screen returns parallel lists, "list" for ids and "nameList" for names.
            // Both replace the step's existing lists rather than merging with them.
            val idList = it.getIntegerArrayListExtra("list")
            val nameList = it.getStringArrayListExtra("nameList")
            mTemplateBean?.stepModels?.flowStep?.let {
                when (requestCode) {
                    REQUEST_CODE_FOR_AUDLT -> {
                        // Uses the index saved at click time. Here it writes into the audit list
                        // because of the request code.
                        it.audit[mSelectPosition].run {
                            ids = idList
                            userName = nameList
                            mAuditAdapter.notifyDataSetChanged()
                        }
                    }

                    REQUEST_CODE_FOR_SIGN -> {
                        it.sign[mSelectPosition].run {
                            ids = idList
                            userName = nameList
                            mSignAdapter.notifyDataSetChanged()
                        }
                    }

                    REQUEST_CODE_FOR_CARBONCOPY -> {
                        it.carbonCopy[mSelectPosition].run {
                            ids = idList
                            userName = nameList
                            mCarbonCopyAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            // Fills in control values from the chosen person's referenceValue maps. This only
            // touches controls whose stepId equals mSelectStepId.
            if (it.hasExtra("personBean")) {
                val personBean = it.getSerializableExtra("personBean") as PersonnelBean.DataBean
                //将选择的人员信息映射到控件
                mTemplateBean?.controlList?.let { list ->
                    list.filter { it.stepId == mSelectStepId }.forEach { controlBean ->
                        if (personBean.referenceValue.none { map ->
                                if (map.containsKey(controlBean.referenceField)) {
                                    // none stops at the first map that has the control's
                                    // referenceField, so that map's value is the one used.
                                    controlBean.value = map[controlBean.referenceField]
                                    true
                                } else
                                    false
                            } && controlBean.referenceField.isNotEmpty())
                            // A control that has a referenceField but finds it in no map is set to
                            // an empty string. A control with an empty referenceField keeps its
                            // value.
                            controlBean.value = ""
                    }
                }
            }
        }
    }
}

private class GoBackDialogBuilder(private val activity: ImproveFileInfoActivity) : () -> Dialog {
    override fun invoke(): Dialog {
        return DialogUtil.InitLateSignDialog(activity, "确定返回上一步吗？", "返回后已编辑的信息不保存", object : DialogUtil.onPositiveClickListener {
            override fun onPositive() {
               activity.finish()
            }
        })
    }
}

private class CancelDialogBuilder(private val activity: ImproveFileInfoActivity) : () -> Dialog {
    override fun invoke(): Dialog {
        return DialogUtil.InitLateSignDialog(activity, "确定退出发起签约吗？", "退出后已编辑的信息不保存", object : DialogUtil.onPositiveClickListener {
            override fun onPositive() {
                activity.startActivity(Intent(activity.mContext,TieqiMaiinActivity::class.java))
            }
        })
    }
}

private class TemplateLoadCallback(private val activity: ImproveFileInfoActivity, private val id: Int) : ApiSubscribeCallback<ApiBaseEntity<TemplateBean>>() {
    override fun onStart() {
        activity.showLoading()
    }

    override fun onSuccess(e: ApiBaseEntity<TemplateBean>?) {
        activity.dismissLoading()
        e?.let { apiBaseEntity ->
            apiBaseEntity.data?.let { templateBean ->
                templateBean.templateId = id//记录模版ID

                activity.initAdapter(templateBean)

                activity.findViewById<EditText>(R.id.ed_file_name).setText(templateBean.templateName)//预先填好文件名

                //如果需要填写到期时间
                if (templateBean.isHasExpirationDays) {
                    with(activity) {
                        findViewById<LinearLayout>(R.id.ll_expirationDate).visibility = View.VISIBLE
                        findViewById<View>(R.id.line_expirationDate).visibility = View.VISIBLE
                        mDateDialog = com.zaltetec.olading.utils.DialogUtil.getSingleDatePicker(mContext, TimePickerType.Type.YEAR_MONTH_DAY, TimeUtil.getNowDatetime(), object : com.ralnetra.mylib.utils.DialogUtil.onSelectDatePickerListener {
                            override fun onSelectDate(date: String) {
                                if (TimeUtil.dateAfter(TimeUtil.addDay(1, date), TimeUtil.getNowDatetime())) {
                                    findViewById<TextView>(R.id.tv_expirationDate).text = date
                                    mTemplateBean?.expirationDate = date
                                } else {
                                    showTs("到期时间应大于等于今天")
                                }

                            }
                        })

                        findViewById<TextView>(R.id.tv_expirationDate).setOnClickListener { view -> mDateDialog.show() }
                    }
                }

            }
        }


    }

    override fun onFailure(e: Throwable?) {
        activity.dismissLoading()
    }

    override fun onCompletee() {

    }
}

private class AuditStepClickListener(private val flowStep: TemplateBean.StepModelsBean.FlowStepBean, private val fields: ArrayList<String>, private val activity: ImproveFileInfoActivity, private val templateBean: TemplateBean) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

        activity.mSelectPosition = position
        activity.mSelectStepId = flowStep.audit[position].stepId

        val filterIds= TemplateBean.StepModelsBean.FlowStepBean.filterIds(flowStep.audit,position)

        SelectPersonnelActivity.start(activity, ImproveFileInfoActivity.REQUEST_CODE_FOR_AUDLT, flowStep.audit[position].operate, flowStep.audit[position].ids, flowStep.audit[position].userName, filterIds, fields, true,templateBean.isTaxTemplate)
    }
}

private class SignStepClickListener(private val flowStep: TemplateBean.StepModelsBean.FlowStepBean, private val fields: ArrayList<String>, private val activity: ImproveFileInfoActivity, private val templateBean: TemplateBean) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {

        activity.mSelectPosition = position
        activity.mSelectStepId = flowStep.sign[position].stepId

        val filterIds = ArrayList<Int>()

        flowStep.sign.filterIndexed { index, signBean -> index != position && signBean.operate == flowStep.sign[position].operate }.forEach {
            filterIds.addAll(it.ids)
        }

        SelectPersonnelActivity.start(activity, ImproveFileInfoActivity.REQUEST_CODE_FOR_SIGN, flowStep.sign[position].operate, flowStep.sign[position].ids, flowStep.sign[position].userName, filterIds, fields, if (flowStep.sign[position].operate == "SIGN") activity.mSingleChoice else true,templateBean.isTaxTemplate)
    }
}

private class CarbonCopyStepClickListener(private val flowStep: TemplateBean.StepModelsBean.FlowStepBean, private val fields: ArrayList<String>, private val activity: ImproveFileInfoActivity, private val templateBean: TemplateBean) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        activity.mSelectPosition = position
        activity.mSelectStepId = flowStep.carbonCopy[position].stepId

        val filterIds=TemplateBean.StepModelsBean.FlowStepBean.filterIds(flowStep.carbonCopy,position)
        SelectPersonnelActivity.start(activity, ImproveFileInfoActivity.REQUEST_CODE_FOR_CARBONCOPY, flowStep.carbonCopy[position].operate, flowStep.carbonCopy[position].ids, flowStep.carbonCopy[position].userName, filterIds,fields, true,templateBean.isTaxTemplate)
    }
}
