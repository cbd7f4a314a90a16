/*
 * Shows a paged, searchable list of templates that can be narrowed by type, and opens
 * ImproveFileInfoActivity with the id of the tapped template. Four things start a query: the
 * search key, a pick in the filter dialog, pull-to-refresh and the first display. Each of them
 * goes through refresh, which resets to page 1, empties the adapter and fetches. Scrolling to the
 * end calls loadMore, which moves to the next page and appends its rows. refresh keeps the search
 * text for the pages that follow, and getTemplateList reads mTemplateType afresh on every request,
 * so it must be set before refresh is called.
 */
package com.zaltetec.olading.tieqi.activity.signin

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.utils.ResUtil
import com.ralnetra.mylib.widget.BottomFilterMenuDialog
import com.ralnetra.mylib.widget.RecycleViewDivider
import com.zaltetec.olading.R
import com.zaltetec.olading.toS
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.tieqi.adapter.SelectTemplateAdapter
import com.zaltetec.olading.tieqi.bean.TemplateListBean
import com.zaltetec.olading.tieqi.model.SignInModel
import com.zaltetec.olading.tieqi.params.TemplateParams
import kotlinx.android.synthetic.main.activity_select_template.*

class SelectTemplateActivity : BaseActivity() {
    private lateinit var mAdapter: SelectTemplateAdapter
    private lateinit var mEmptyView: TextView
    // Built on first use, so it can read mFilterList even though that field is declared later.
    // Picking position p sets mTemplateType to mFilterEnum[p] and refetches from page 1; for
    // example, position 2 sends "PROVE". The initial selection 0 matches the default of
    // mTemplateType.
    private val mDialog:BottomFilterMenuDialog by lazy {
        val r = BottomFilterMenuDialog(this)
        r.setBeans(mFilterList)
        r.setListener(object : BottomFilterMenuDialog.onBottomMenuItemClickListener {
            override fun onItemClick(position: Int) {
                mTemplateType = mFilterEnum[position]
                refresh()
            }

        })
        r.setSelectPosition(0)
        r
    }
    val mFilterList = arrayListOf("全部","合同协议","证明","规章制度","其他")
    // Must keep the same length and order as mFilterList, because the dialog's position indexes
    // both lists.
    val mFilterEnum = arrayListOf("", "CONTRACT_PROTOCOL", "PROVE", "RULE_SYSTEM","OTHERS")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_template)
    }

    override fun initView() {
        super.initView()
        setTitle("选择模板")
        hideTitleDivideLine()
        setRightTextAction("筛选", ResUtil.getColor(this, R.color.colorAccent), View.OnClickListener {
            mDialog.show()
        })
        // The search key hides the cursor and refetches. Other actions return false so the default
        // editor handling still runs.
        ed_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ed_search.isCursorVisible=false
                refresh()
                return@setOnEditorActionListener true
            }
            false
        }
        // Any touch-down shows the cursor again. Returning false lets the field still handle the
        // touch for focus and the keyboard.
        ed_search.setOnTouchListener { view, event ->
            if (event!!.action == MotionEvent.ACTION_DOWN)
                ed_search.isCursorVisible=true
            false
        }
        ed_search.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // INVISIBLE rather than GONE, so the clear button keeps its space and the layout
                // does not shift while typing.
                text_clear.visibility = if (s.toString().isEmpty()) View.INVISIBLE else View.VISIBLE
            }

        })
        text_clear.setOnClickListener {
            // Clearing the text hides the button through onTextChanged, but it does not refetch,
            // so the list keeps its current results until the next refresh.
            ed_search.setText("")
        }
        mAdapter = SelectTemplateAdapter(R.layout.item_select_template_layout, mBeans)
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                startActivity(
                    Intent(mContext, ImproveFileInfoActivity::class.java)
                        .putExtra("id", mBeans[position].id)
                )
            }

        })
        // The adapter calls loadMore when the list reaches its end, but only while load-more is
        // enabled.
        mAdapter.setOnLoadMoreListener({ loadMore() }, recyclerView)
        val emptyView = layoutInflater.inflate(R.layout.empty_view_layout, null)
        // Kept as a field so refresh can change the empty message.
        mEmptyView = emptyView.findViewById(R.id.tv_empty)
        mAdapter.setEmptyView(emptyView)
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, Color.LTGRAY))
        swipRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        swipRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refresh()
            }

        })
        refresh()
    }

    var mTemplateType: String=""
    // The empty message depends on whether a search term is present, so an empty result is
    // labelled either as no templates or as no search results.
    override fun refresh() {
        if (ed_search.text.toString().isEmpty()){
            mEmptyView.setText("暂无模板")
        }else{
            mEmptyView.setText("暂无搜索结果")
        }
        mPage = 1
        mKeyWord = ed_search.toS()
        // Cleared before fetching, because onSuccess only appends rows.
        mAdapter.clearData()
        getTemplateList()
    }

    private fun loadMore() {
        mPage++
        getTemplateList()
    }

    private var mPage = 1
    private val mPageSize = 20
    private var mKeyWord = ""

    private val mBeans = ArrayList<TemplateListBean.DataBean>()
    private fun getTemplateList() {
        // The text of the last refresh, so a load-more page belongs to the same search even when
        // the box has been edited since.
        val text = mKeyWord
        SignInModel.getTemplateList(
            TemplateParams(mPage,text,mPageSize,mTemplateType),
            object : ApiSubscribeCallback<ApiBaseEntity<TemplateListBean>>() {
                override fun onStart() {
                    showLoading()
                }

                override fun onSuccess(t: ApiBaseEntity<TemplateListBean>?) {
                    dismissLoading()
                    // Stops whichever indicator started this request, the pull spinner or the
                    // adapter's load-more footer.
                    if (swipRefreshLayout.isRefreshing) {
                        swipRefreshLayout.isRefreshing = false
                    }
                    if (mAdapter.isLoading) {
                        mAdapter.loadMoreComplete()
                    }
                    t?.let {
                        it.data?.let {
                            // For example, with totalPage = 3, pages 1 and 2 keep load-more on and
                            // page 3 turns it off.
                            if (mPage >= it.totalPage) {
                                mAdapter.setEnableLoadMore(false)
                            }else{
                                mAdapter.setEnableLoadMore(true)
                            }
                            mAdapter.addData(it.data)
                        }
                    }
                }

                override fun onFailure(t: Throwable?) {
                    if (swipRefreshLayout.isRefreshing) {
                        swipRefreshLayout.isRefreshing = false
                    }
                    if (mAdapter.isLoading) {
                        // Puts the adapter's footer into its failure state; its retry asks for the
                        // same page again.
                        mPage--
                        mAdapter.loadMoreFail()
                    }
                    dismissLoading()
                }

                override fun onCompletee() {
                }
            })
    }
}
