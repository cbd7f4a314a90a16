package com.zaltetec.olading.tieqi.activity.signin

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.ralnetra.mylib.utils.DialogUtil
import com.ralnetra.mylib.utils.TimeUtil
import com.ralnetra.mylib.widget.datepick.TimePickerType
import com.zaltetec.olading.R
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.tieqi.bean.TemplateBean

class ImproveFileInfoActivityGetTemplateClosure(private val activity: ImproveFileInfoActivity, private val id: Int) : ApiSubscribeCallback<ApiBaseEntity<TemplateBean>>() {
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
                        mDateDialog = com.zaltetec.olading.utils.DialogUtil.getSingleDatePicker(mContext, TimePickerType.Type.YEAR_MONTH_DAY, TimeUtil.getNowDatetime(), object : DialogUtil.onSelectDatePickerListener {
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
