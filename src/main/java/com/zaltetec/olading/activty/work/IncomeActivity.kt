/*
 * Shows one month of income records. initDataBeforeView seeds mDate and the date label with the
 * current month, and initView wires the list and loads it. getInCome runs again on pull-to-refresh
 * and after a month is picked in mDateDialog. Each request sends mDate, shows the refresh spinner
 * while it runs, and on success writes the total, the record count and the rows. getInCome needs
 * mDate filled first; called with its initial empty string, the request would carry no date.
 */
package com.zaltetec.olading.activty.work

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.utils.DialogUtil
import com.ralnetra.mylib.widget.datepick.TimePickerType
import com.zaltetec.olading.R
import com.zaltetec.olading.adpter.InComeAdapter
import com.zaltetec.olading.bean.InComeBean
import com.zaltetec.olading.model.OlaModel
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.params.InComeParams
import java.text.SimpleDateFormat
import java.util.Calendar

@SuppressLint("SetTextI18n")
class IncomeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_income)
    }

    private val mBeans = ArrayList<InComeBean.IncomeRecord>()

    /**
     * Built lazily on first use in initView, over mBeans as its backing list. The inflated empty
     * view is shown whenever the list holds no rows.
     */
    private val mAdapter: InComeAdapter by lazy {
        val adapter = InComeAdapter(R.layout.item_income_layout, mBeans)
        val view = layoutInflater.inflate(R.layout.empty_view_layout, null)
        view.findViewById<TextView>(R.id.tv_empty).text = "当前月份暂无收入"
        adapter.setEmptyView(view)
        adapter
    }

    @SuppressLint("SimpleDateFormat")
    override fun initDataBeforeView() {
        super.initDataBeforeView()
        val c = Calendar.getInstance()
        val timeFormat = SimpleDateFormat("yyyy-MM")
        val showTimeFormat = SimpleDateFormat("yyyy年MM月")
        // yyyy-MM plus "-01" names the first day of the month, e.g. yyyy-07 becomes yyyy-07-01.
        // This is the same shape the date picker callback builds.
        mDate = timeFormat.format(c.time) + "-01"
        findViewById<TextView>(R.id.tv_date).text = showTimeFormat.format(c.time)
    }

    override fun initView() {
        super.initView()
        setTitle("经营所得")
        findViewById<LinearLayout>(R.id.ll_date).setOnClickListener {
            mDateDialog.show()
        }
        val manager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setColorSchemeResources(R.color.colorAccent)
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            getInCome()
        }
        getInCome()
    }


    private var mDate = ""

    private val mDateDialog: Dialog by lazy {
        DialogUtil.getSingleDatePicker(mContext, TimePickerType.Type.YEAR_MONTH, "", object : DialogUtil.onSelectDatePickerListener {
            override fun onSelectDate(date: String?) {
                // Assumes the picker returns a non-null "year-month" string. Splitting on "-"
                // gives [year, month] for the label.
                val list = date?.split("-")
                findViewById<TextView>(R.id.tv_date).text = "${list!![0]}年${list[1]}月"
                mDate = "$date-01"
                getInCome()
            }
        })
    }


    private fun getInCome() {
        OlaModel.getInCome(InComeParams(mDate), object : ApiSubscribeCallback<ApiBaseEntity<InComeBean>>() {
            override fun onStart() {
                // Runs for every load, not only pull-to-refresh, so the initial and picker-driven
                // loads also show the spinner.
                findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = true
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(t: ApiBaseEntity<InComeBean>?) {
                // The spinner is stopped before the response is checked. A null entity or null
                // data leaves the old labels and rows in place.
                findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                t?.let {
                    val bean = it.data
                    bean?.let {
                        findViewById<TextView>(R.id.tv_total_amount).text = "${it.incomeSum}"
                        findViewById<TextView>(R.id.tv_total_frequency).text = "共${it.list.size}笔"
                        // Clearing before adding replaces the previous month's rows rather than
                        // appending to them.
                        mAdapter.clearData()
                        mAdapter.addData(it.list)
                    }

                }
            }

            override fun onFailure(t: Throwable?) {
                // A failure only stops the spinner; the last loaded totals and rows stay visible.
                findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
            }

            override fun onCompletee() {
            }

        })
    }
}
