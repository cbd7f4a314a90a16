/*
 * Shows the user's to-do list in a pull-to-refresh RecyclerView backed by UpComingAdapter over the
 * mBeans list. getUpComingList fetches the list from OlaModel and replaces the adapter's contents.
 * It runs when the view is created, on each pull-down, and whenever the upcoming-list refresh
 * broadcast arrives. Tapping a row opens either the contract file screen or the tax file screen,
 * depending on the item's fileType.
 */
package com.zaltetec.olading.fragment

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralnetra.mylib.base.BaseFragment
import com.zaltetec.olading.R
import com.zaltetec.olading.activty.upcoming.TaxFileGeneralActivity
import com.zaltetec.olading.adpter.UpComingAdapter
import com.zaltetec.olading.bean.UpComingBean
import com.zaltetec.olading.model.OlaModel
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.tieqi.activity.file.FileGeneralActivity
import kotlinx.android.synthetic.main.fragment_upcoming.*

/**
 * 待办
 */
class OlaUpcomingFragment : BaseFragment() {

    // lateinit: it is assigned in onViewCreated, and both getUpComingList and the click handler
    // need it, so nothing may touch it before the view is created.
    private lateinit var mAdapter: UpComingAdapter

    // The same list instance is given to the adapter, and the click handler indexes this list by
    // the adapter position.
    private var mBeans = ArrayList<UpComingBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_upcoming, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val manager = LinearLayoutManager(mContext)
        recycler_view.layoutManager = manager
        mAdapter = UpComingAdapter(R.layout.item_file_list_layout, mBeans)
        // The empty view with "暂无待办" is shown by the adapter when the list has no rows, for
        // example after the server returns an empty list.
        val emptyView = layoutInflater.inflate(R.layout.empty_view_layout, null)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无待办"
        mAdapter.setEmptyView(emptyView)
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val item = mBeans[position]
                // Only "CONTRACT_FILE" goes to FileGeneralActivity, with the fixed "LOGIN_USER"
                // argument; every other fileType, including null, goes to TaxFileGeneralActivity
                // with the item's contractStatus.
                when (item.fileType) {
                    "CONTRACT_FILE" -> FileGeneralActivity.start(mContext, item.contractId, "LOGIN_USER")
                    else -> TaxFileGeneralActivity.start(mContext, item.contractId, item.contractStatus)
                }
            }
        })
        recycler_view.adapter = mAdapter

        refresh_layout.setColorSchemeResources(R.color.colorAccent)
        // A pull-down reloads through the same request path as the first load and the broadcast.
        refresh_layout.setOnRefreshListener {
            getUpComingList()
        }

        getUpComingList()

    }

    private fun getUpComingList() {
        OlaModel.getUpComingList(object : ApiSubscribeCallback<ApiBaseEntity<List<UpComingBean>>>() {
            override fun onSuccess(t: ApiBaseEntity<List<UpComingBean>>?) {
                // The spinner is cleared on both success and failure, because onCompletee does
                // nothing.
                refresh_layout.isRefreshing = false
                // Null data keeps the current rows; non-null data, even an empty list, fully
                // replaces them through clearData followed by addData.
                if (t?.data != null) {
                    mAdapter.clearData()
                    mAdapter.addData(t.data)
                }
            }

            override fun onFailure(t: Throwable?) {
                refresh_layout.isRefreshing = false
            }

            override fun onCompletee() {
            }

            override fun onStart() {
                // Turning the spinner on here makes the first load and broadcast-driven loads show
                // it too, not only a manual pull.
                refresh_layout.isRefreshing = true
            }
        })
    }

    override fun receiveBroadcast(context: Context?, intent: Intent) {
        super.receiveBroadcast(context, intent)
        when (intent.action) {
            "com.zaltetec.tieqi_REFRESH_UPCOMING_LIST" -> {
                //待办列表刷新标识
                getUpComingList()
            }
        }
    }

    override fun registerReceiver(mIntentFilter: IntentFilter) {
        super.registerReceiver(mIntentFilter)
        // This must be the same action string handled in receiveBroadcast, or broadcasts never
        // reach getUpComingList.
        mIntentFilter.addAction("com.zaltetec.tieqi_REFRESH_UPCOMING_LIST")
    }

}
