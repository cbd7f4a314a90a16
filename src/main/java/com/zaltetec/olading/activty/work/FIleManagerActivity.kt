/*
 * Shows a paged list of file records that can be filtered by company. initView sets up the list,
 * pull-to-refresh and load-more, then fetches the enterprise list. When that fetch succeeds it
 * builds the bottom filter dialog and starts the first refresh. Every fetch goes through
 * getFileManageList, which reads the shared mPage and passes the selected mLegalOrgNo. Whether the
 * refresh spinner is showing decides if rows are replaced or appended, and tapping a row opens one
 * of two detail screens, chosen by fileType.
 */
package com.zaltetec.olading.activty.work

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.widget.BottomFilterMenuDialog
import com.zaltetec.olading.R
import com.zaltetec.olading.activty.upcoming.TaxFileGeneralActivity
import com.zaltetec.olading.adpter.FileManageAdapter
import com.zaltetec.olading.bean.FileManageBean
import com.zaltetec.olading.bean.UserBean
import com.zaltetec.olading.model.OlaModel
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.params.FileManagerParams
import com.zaltetec.olading.tieqi.activity.file.FileGeneralActivity

import kotlinx.android.synthetic.main.activity_file_manager.*

class FIleManagerActivity : BaseActivity() {

    // Backing list shared with the adapter; item clicks index into it by adapter position, so it
    // must stay in step with the rows shown.
    private var mBeans: ArrayList<FileManageBean.Data> = arrayListOf()

    private val mAdapter: FileManageAdapter by lazy {
        FileManageAdapter(R.layout.item_file_list_layout, mBeans)
    }

    // Stays null until the enterprise request succeeds, so tapping the company row before then
    // does nothing.
    var mDialog: BottomFilterMenuDialog? = null
    // An empty string means no company filter, which matches the "全部" entry.
    private var mLegalOrgNo = ""
    // One-based page number sent with every list request; refresh resets it and load-more
    // increments it (a failed load-more steps it back).
    private var mPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_manager)
    }

    override fun initView() {
        super.initView()
        setTitle("文件管理")

        ll_company.setOnClickListener {
            mDialog?.show()
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = mAdapter
        refresh_layout.setColorSchemeResources(R.color.colorAccent)
        refresh_layout.setOnRefreshListener {
            refreshData()
        }
        mAdapter.emptyView = (layoutInflater.inflate(R.layout.empty_view_file_list_layout, null))
        mAdapter.setOnLoadMoreListener({
            loadMore()
        }, recycler_view)
        // Rows whose fileType is CONTRACT_FILE open FileGeneralActivity with tieqyContractId; any
        // other type opens TaxFileGeneralActivity with contractId and contractModelStatus.
        mAdapter.setOnItemClickListener { adapter, view, position ->

            var item = mBeans[position]
            if (item.fileType == "CONTRACT_FILE")
                FileGeneralActivity.start(mContext, item.tieqyContractId, "NATURAL_PERSON")
            else {
                TaxFileGeneralActivity.start(mContext, item.contractId, item.contractModelStatus)
            }

        }
        getAllEnterprise()
    }

    // The page is advanced before the request, so after page 1 has loaded the next call asks for
    // page 2.
    private fun loadMore() {
        mPage++
        getFileManageList(mLegalOrgNo)
    }


    fun refreshData() {
        mPage = 1
        // Turning the spinner on before the request is what tells getFileManageList to clear the
        // old rows when the result arrives.
        refresh_layout.isRefreshing = true
        getFileManageList(mLegalOrgNo)
    }

    private fun getAllEnterprise() {
        OlaModel.getAllEnterprise(object :
            ApiSubscribeCallback<ApiBaseEntity<ArrayList<UserBean.BelongEnterpriseInfosBean>>>() {
            override fun onStart() {
                showLoading()
            }

            override fun onSuccess(t: ApiBaseEntity<ArrayList<UserBean.BelongEnterpriseInfosBean>>) {
                // A new dialog is built from this response, and its click listener captures t.data
                // to map positions back to companies.
                mDialog = BottomFilterMenuDialog(mContext)
                mDialog?.apply {
                    var list = arrayListOf<String>()
                    list.add("全部")
                    t.data.forEach {
                        list.add(it.nameX)
                    }
                    setBeans(list)
                    setListener(object : BottomFilterMenuDialog.onBottomMenuItemClickListener {
                        override fun onItemClick(position: Int) {
                            // position 0 is the "all" entry, the rest map to t.data shifted by one
                            if (position == 0) {
                                this@FIleManagerActivity.tv_company_name.text = "全部"
                                mLegalOrgNo = ""
                            } else {
                                val bean = t.data[position - 1]
                                this@FIleManagerActivity.tv_company_name.text = bean.nameX
                                mLegalOrgNo = bean.legalOrgNo
                            }
                            refreshData()
                        }
                    })
                }
                // Starts in the unfiltered state with the first entry selected, then loads page 1.
                tv_company_name.text = "全部"
                mDialog?.setSelectPosition(0)
                refreshData()
            }

            override fun onCompletee() {
                dismissLoading()
            }

            override fun onFailure(t: Throwable?) {
                dismissLoading()
                refreshData()
            }
        })
    }

    private fun getFileManageList(legalOrgNo: String) {
        OlaModel.getFileManageList(FileManagerParams(mPage, 10, legalOrgNo, false), object :
            ApiSubscribeCallback<ApiBaseEntity<FileManageBean>>() {
            override fun onSuccess(t: ApiBaseEntity<FileManageBean>?) {
                t?.apply {
                    data?.apply {
                        // Load-more is turned off once the current page reaches totalPage. For
                        // example, with totalPage 3, mPage 3 turns it off and mPage 2 keeps it on.
                        if (totalPage <= mPage)
                            mAdapter.setEnableLoadMore(false)
                        else
                            mAdapter.setEnableLoadMore(true)
                        // If the spinner is showing, this result is page 1 of a fresh query, so
                        // existing rows are dropped before the new ones are added.
                        if (refresh_layout.isRefreshing) {
                            mAdapter.clearData()
                        }
                        mAdapter.addData(this.data)
                    }
                }

            }


            override fun onStart() {
            }


            // Ends whichever loading state started the request: the pull spinner or the load-more
            // footer.
            override fun onFailure(t: Throwable?) {
                if (refresh_layout.isRefreshing) {
                    refresh_layout.isRefreshing = false
                }
                if (mAdapter.isLoading) {
                    mPage--
                    mAdapter.loadMoreFail()
                }
            }

            // onSuccess reads isRefreshing to decide whether to clear rows, so the spinner is only
            // turned off here at completion, not before.
            override fun onCompletee() {
                if (refresh_layout.isRefreshing) {
                    refresh_layout.isRefreshing = false
                }
                if (mAdapter.isLoading)
                    mAdapter.loadMoreComplete()
            }
        })
    }
}
