/*
 * Shows a searchable, paged list of personnel fetched through SignInModel, lets the caller pick
 * one or several people, and returns the chosen ids and names as an activity result. The caller
 * launches it with start, which packs the extras; initDataBeforeView reads them back and builds
 * the role filters from the operate type. initView wires up search, the filter dialog, the adapter
 * and item clicks, then loads the first page. refresh restarts at page 1, loadMore advances mPage,
 * and getPersonnelList appends each page while marking people who are already chosen or excluded.
 * Item clicks change mSelectedIdList and mSelectedNameList in place, and both go back in the
 * result.
 */
package com.zaltetec.olading.tieqi.activity.signin

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.utils.LogUtil
import com.ralnetra.mylib.widget.BottomFilterMenuDialog
import com.ralnetra.mylib.widget.RecycleViewDivider
import com.zaltetec.olading.R
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.tieqi.adapter.SelectPersonnelAdapter
import com.zaltetec.olading.tieqi.bean.PersonnelBean
import com.zaltetec.olading.tieqi.model.SignInModel
import com.zaltetec.olading.tieqi.params.PersonnelListParams
import com.zaltetec.olading.toS

import kotlinx.android.synthetic.main.activity_select_personnel.*

class SelectPersonnelActivity :BaseActivity() {

    private lateinit var mAdapter: SelectPersonnelAdapter
    // Its text is changed by refresh, so the empty state shows a different message depending on
    // whether a search keyword is set.
    private lateinit var mEmptyView:TextView
    // Role filter menu; picking an entry switches the role types and reloads the list.
    // The dialog's position indexes mFilterEnumList, so mFilterList and mFilterEnumList must
    // stay the same length and in the same order.
    private val mDialog by lazy(RoleFilterDialogBuilder(this))
    // Each entry is the list of role types sent as a query filter, and index 0 is the default.
    lateinit var mFilterEnumList: List<List<String>>
    lateinit var mFilterList: List<String>
    // The role filter currently in use, sent with every page request until the dialog or
    // onActivityResult changes it.
    lateinit var mRoleType: List<String>
    // The adapter is built on this same list, and the item click handler indexes into it by
    // adapter position.
    private val mBeans = ArrayList<PersonnelBean.DataBean>()
    // One-based page number that refresh resets, loadMore increments and the response compares
    // against totalPage.
    private var mPage = 1
    private val mPageSize = 20
    // The search text of the last refresh, sent with every page of that search.
    private var mKeyWord = ""
    private var mSingleChoice = true
    private lateinit var mOperateType:String
    // This is the list from the launching intent, changed in place and returned as the result,
    // kept in step with mSelectedNameList.
    private lateinit var mSelectedIdList:ArrayList<Int>
    private lateinit var mSelectedNameList:ArrayList<String>
    // Ids that may not be picked; they are still shown as selected when loaded.
    private lateinit var mUnSelectList:ArrayList<Int>
    // Only the size is used: a person counts as complete when their referenceValue list has
    // exactly this many entries.
    private  lateinit var mFields:ArrayList<String>
    private var mFromTaxTemplate = false



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_personnel)
    }

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        mOperateType = intent.getStringExtra("opreateType")
        mSelectedIdList = intent.getIntegerArrayListExtra("list")
        mSelectedNameList = intent.getStringArrayListExtra("nameList")
        mUnSelectList = intent.getIntegerArrayListExtra("unList")
        mFields = intent.getStringArrayListExtra("fields")
        mSingleChoice = intent.getBooleanExtra("singleChoice",true)
        mFromTaxTemplate = intent.getBooleanExtra("fromTaxTemplate",false)
        // SEAL has two menu entries that both filter on the same director role. AUDIT has no menu
        // and only directors. Every other type offers all three roles, or any single role.
        when(mOperateType){
            "SEAL" ->{
                mFilterList = listOf("全部","人事主管")
                mFilterEnumList = listOf(listOf("CONTRACT_HR_DIRECTOR"),listOf("CONTRACT_HR_DIRECTOR"))
            }
            "AUDIT" ->{
                tv_filter.visibility = View.GONE
                mFilterEnumList = listOf(listOf("CONTRACT_HR_DIRECTOR"))
            }
            else ->{
                mFilterList = listOf("全部","人事主管","人事专员","员工")
                mFilterEnumList = listOf(listOf("CONTRACT_HR_DIRECTOR","CONTRACT_HR_COMMISSIONER","CONTRACT_EMPLOYEE"),
                    listOf("CONTRACT_HR_DIRECTOR"),listOf("CONTRACT_HR_COMMISSIONER"),arrayListOf("CONTRACT_EMPLOYEE")
                )
            }
        }
        // The first entry is the default, which in the menu cases is the combined filter.
        mRoleType = mFilterEnumList[0]

    }

    override fun initView() {
        super.initView()
        setTitle("选择人员")
        hideTitleDivideLine()
        // Only multi-choice SIGN mode needs a confirm button, because single choice returns as
        // soon as an item is tapped.
        if (mOperateType == "SIGN") {
            if (mSingleChoice) {
                LogUtil.i("暂时隐藏新增人员入口")
            }else{
                btn_confirm.visibility =  View.VISIBLE
                btn_confirm.setOnClickListener {
                    if (!mSingleChoice){
                        // The lower bound is checked here and the upper bound of ten in the click
                        // handler; with one person selected, the user sees a toast and stays on
                        // the screen.
                        if(mSelectedIdList.size < 2){
                            showTs("请选择2-10人")
                            return@setOnClickListener
                        }
                    }
                    setResult(Activity.RESULT_OK,Intent().putIntegerArrayListExtra("list",mSelectedIdList).putStringArrayListExtra("nameList",mSelectedNameList))
                    finish()
                }
            }
        }
        // The search action runs refresh, which reads the current text. Returning true consumes
        // the action.
        ed_search.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                refresh()
                ed_search.isCursorVisible = false
                true
            } else {
                false
            }
        }
        // Returns false so touch handling continues normally after the cursor is made visible
        // again.
        ed_search.setOnTouchListener { v, event ->
            ed_search.isCursorVisible = true
            false
        }
        ed_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // INVISIBLE keeps the clear icon's layout space while the field is empty.
                text_clear.visibility = if (s.toString().length>0) View.VISIBLE else View.INVISIBLE
            }
        })
        text_clear.setOnClickListener{
            // Clearing the text does not reload the list on its own; a search action or a pull to
            // refresh does.
            ed_search.setText("")
        }
        if (mOperateType == "AUDIT") {
            tv_filter.visibility = View.GONE
        } else {
            tv_filter.setOnClickListener {
                mDialog.show()
            }
        }
        mAdapter = SelectPersonnelAdapter(R.layout.item_select_personnel_layout,mBeans,mSingleChoice)
        val empty = layoutInflater.inflate(R.layout.empty_view_layout,null,false)
        mEmptyView = empty.findViewById(R.id.tv_empty)
        mAdapter.emptyView = empty
        // Called when the list scrolls to its end while loading more is enabled; the response
        // handler turns this on or off.
        mAdapter.setOnLoadMoreListener(LoadMoreListener { loadMore() }, recyclerView)
        // Checks run in this order: excluded ids, incomplete fields (multi-choice only), resigned
        // staff for AUDIT or SEAL, then selection itself.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val itemBean = mBeans[position]
            if(mUnSelectList.contains(itemBean.id)){
                showTs("不可重复选择")
                return@setOnItemClickListener
            }
            if(!mSingleChoice){
                // For example, with three fields required, a person who has only two reference
                // values is rejected.
                if(itemBean.referenceValue.size != mFields.size){
                    showTs("该人员需要关联的信息不完整，请返回PC端人员管理完善信息")
                    return@setOnItemClickListener
                }
            }
            if (mOperateType == "AUDIT" || mOperateType == "SEAL"){
                if(mBeans[position].workState == "RESIGN") {
                    showTs("请选择在职人员")
                    return@setOnItemClickListener
                }
            }
            if(mSingleChoice) {
                // Tapping the person who is already selected deselects them and keeps the screen
                // open instead of returning.
                if (mSelectedIdList.contains(itemBean.id)) {
                        mSelectedIdList.clear()
                        itemBean.isSelected = false
                        mAdapter.notifyDataSetChanged()
                    return@setOnItemClickListener
                }
                mSelectedIdList.clear()
                mSelectedIdList.add(itemBean.id)
                mSelectedNameList.clear()
                mSelectedNameList.add(itemBean.name)
                // In single-choice mode the result also carries the whole bean under personBean.
                setResult(Activity.RESULT_OK,Intent().putIntegerArrayListExtra("list",mSelectedIdList).putStringArrayListExtra("nameList",mSelectedNameList).putExtra("personBean",mBeans[position]))
                finish()
            }else{
                if (mSelectedIdList.contains(itemBean.id)) {
                    mSelectedIdList.remove(itemBean.id)
                    mSelectedNameList.remove(itemBean.name)
                    itemBean.isSelected = false
                } else {
                    // A person can always be deselected, but an eleventh person cannot be added.
                    if (mSelectedIdList.size >= 10) {
                        showTs("最多选择十人")
                        return@setOnItemClickListener
                    }
                    mSelectedIdList.add(itemBean.id)
                    mSelectedNameList.add(itemBean.name)
                    itemBean.isSelected = true
                }
                mAdapter.notifyDataSetChanged()
            }
        }

        val layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(RecycleViewDivider(this,LinearLayoutManager.HORIZONTAL,1, Color.LTGRAY))
        swipRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        swipRefreshLayout.setOnRefreshListener(RefreshListener { refresh() })
        refresh()
    }

    // Resets to the first page and clears the adapter before fetching, so a new keyword or role
    // filter never mixes with earlier results.
    override fun refresh() {
        mKeyWord =  ed_search.toS()
        if (mKeyWord.isEmpty()){
            mEmptyView.text = "暂无人员"
        }else{
            mEmptyView.text = "暂无搜索结果"
        }
        mPage = 1
        mAdapter.clearData()
        getPersonnelList()
    }

    // Only advances the page; the response appends the new items after the existing ones.
    private fun loadMore(){
        mPage ++
        getPersonnelList()
    }

    private fun getPersonnelList(){
        // Each request sends the current page, a page size of 20, the search text of the last
        // refresh, the fields and the role filter.
        SignInModel.getPersonnelList(PersonnelListParams(mPage,mPageSize,mKeyWord,mFields,mRoleType),object :ApiSubscribeCallback<ApiBaseEntity<PersonnelBean>>(){
            override fun onSuccess(t: ApiBaseEntity<PersonnelBean>?) {
                dismissLoading()
                if (swipRefreshLayout.isRefreshing){
                    swipRefreshLayout.isRefreshing = false
                }
                if (mAdapter.isLoading){
                    mAdapter.loadMoreComplete()
                }
                t?.let {
                    var data = it.data
                    data?.let {
                        // For example, with totalPage 3, pages 1 and 2 keep loading more enabled
                        // and page 3 turns it off.
                        if (mPage>=it.totalPage){
                            mAdapter.setEnableLoadMore(false)
                        }else{
                            mAdapter.setEnableLoadMore(true)
                        }
                        it.data.forEach {
                            // This only ever sets isSelected to true, so people who are already
                            // chosen or excluded show as checked on every page.
                            if(mSelectedIdList.contains(it.id)||mUnSelectList.contains(it.id)){
                                it.isSelected = true
                            }
                            // isComplete is marked false when the number of reference values does
                            // not match the required fields.
                            if(it.referenceValue.size != mFields.size){
                                it.isComplete = false
                            }
                        }
                        mAdapter.addData(it.data)
                    }
                }
            }

            // Stops both spinners, and marks the load-more as failed so the adapter can offer to
            // try again.
            override fun onFailure(t: Throwable?) {
                dismissLoading()
                if (swipRefreshLayout.isRefreshing){
                    swipRefreshLayout.isRefreshing = false
                }
                if (mAdapter.isLoading){
                    // The retry asks for the same page again.
                    mPage--
                    mAdapter.loadMoreFail()
                }
            }

            override fun onCompletee() {

            }

            override fun onStart() {
                showLoading()
            }

        })
    }

    // When a request with code 11 returns OK, the search text, role filter and dialog selection
    // all go back to the first entry, and the list reloads.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11 && resultCode == Activity.RESULT_OK){
            ed_search.setText("")
            mRoleType = mFilterEnumList[0]
            mDialog.setSelectPosition(0)
            refresh()
        }
    }

    companion object{
        /**
         * The extra keys written here must match the ones initDataBeforeView reads. The selected
         * and excluded lists are read back there and used as the screen's working state.
         */
        fun start(ctx:Activity,requestCode: Int,opreateType: String,selectedIdList: ArrayList<Int> ,
                  selectedNameList: ArrayList<String>,unSelectList: ArrayList<Int>,fields:ArrayList<String>,singleChoice:Boolean,fromTaxTemplate:Boolean){
            ctx.startActivityForResult(Intent(ctx,SelectPersonnelActivity::class.java)
                .putExtra("opreateType",opreateType)
                .putIntegerArrayListExtra("list",selectedIdList)
                .putStringArrayListExtra("nameList",selectedNameList)
                .putIntegerArrayListExtra("unList",unSelectList)
                .putStringArrayListExtra("fields",fields)
                .putExtra("singleChoice",singleChoice)
                .putExtra("fromTaxTemplate",fromTaxTemplate)
                ,requestCode)
        }
    }
}

/*
 * Builds a bottom filter dialog for SelectPersonnelActivity. A pick sets the activity's mRoleType
 * from mFilterEnumList at the same position and then refreshes the activity.
 */
private class RoleFilterDialogBuilder(private val activity: SelectPersonnelActivity) : () -> BottomFilterMenuDialog {
    override fun invoke(): BottomFilterMenuDialog {
        val r = BottomFilterMenuDialog(activity)
        r.setBeans(activity.mFilterList)
        r.setListener(object : BottomFilterMenuDialog.onBottomMenuItemClickListener {
            override fun onItemClick(position: Int) {
                // The element at this position is the list of role types to filter on.
                activity.mRoleType = activity.mFilterEnumList[position]
                activity.refresh()
            }

        })
        r.setSelectPosition(0)
        return r
    }

}

/*
 * Adapts a plain function to BaseQuickAdapter's load-more callback interface.
 */
private class LoadMoreListener(private val function:()->Unit):BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() = function()
}

/*
 * Adapts a plain function to SwipeRefreshLayout's refresh listener interface.
 */
private class RefreshListener(private val function:()->Unit):SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = function()
}
