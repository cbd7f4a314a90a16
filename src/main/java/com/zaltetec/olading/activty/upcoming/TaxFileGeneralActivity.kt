/*
 * Shows a contract's document as a scrollable list of page images loaded by contract ID, with a
 * page counter and an action button chosen by contract status. start puts the ID and status into
 * the Intent, and initView reads them back. initView then sets up the RecyclerView and its scroll
 * listener before calling getTaxContractDetail. A successful response fills mImageList through the
 * adapter and sets mDetailBean and mTotalPageSize, which the page counter and the download dialog
 * read later. The dialog either downloads the file or emails it, asking for an email address first
 * if the user has none, and a broadcast with a fixed action closes the screen.
 */
package com.zaltetec.olading.activty.upcoming

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.utils.DialogUtil
import com.zaltetec.olading.R
import com.zaltetec.olading.activty.ImagesActivity
import com.zaltetec.olading.activty.dialog.EmailTipsDialogActivity
import com.zaltetec.olading.activty.dialog.InputEmailDialogActivity
import com.zaltetec.olading.activty.dialog.VerificationPhoneNumDialogActivity
import com.zaltetec.olading.adpter.ImageAdapter
import com.zaltetec.olading.bean.TaxContractDetailBean
import com.zaltetec.olading.helper.UserHelper
import com.zaltetec.olading.model.TaxModel
import com.zaltetec.olading.model.UtilsModel
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.params.SendFile2EmailParams
import com.zaltetec.olading.params.TaxContractDetailParams
import com.zaltetec.olading.tieqi.model.FileModel
import kotlinx.android.synthetic.main.activity_tax_file_general.*

class TaxFileGeneralActivity : BaseActivity() {

    companion object {
        /**
         * Extra keys shared by start and initView; both must use the same names or the values read
         * back are lost.
         */
        private const val EXTRA_CONTRACT_ID = "contractId" //条款ID
        private const val EXTRA_CONTRACT_STATUS = "contractStatus" //条款状态
        /**
         * contractStatus must be non-null, because initView asserts it with !! and decides the
         * button from it.
         */
        fun start(context: Context, contractId: Int, contractStatus: String) {
            context.startActivity(
                Intent(context, TaxFileGeneralActivity::class.java)
                    .putExtra(EXTRA_CONTRACT_ID, contractId)
                    .putExtra(EXTRA_CONTRACT_STATUS, contractStatus))
        }
    }

    var mContractId = 0
    lateinit var mContractStatus : String
    // Stays null until the detail request succeeds, so the download option does nothing before
    // then.
    var mDetailBean: TaxContractDetailBean? = null

    private var mPageIndex = 0
    // Holds the last page number shown, so the counter text is rewritten only when the page
    // changes.
    private var mCurrentPageIndex: Int = 0
    var mTotalPageSize = 0

    // Lazy, so the adapter is built on first use in initView; tapping an item opens ImagesActivity
    // with the whole URL list and the tapped position.
    val mImageAdapter : ImageAdapter by lazy {
        ImageAdapter(R.layout.item_image_layout,mImageList).apply {
            setOnItemClickListener { adapter, view, position ->
                ImagesActivity.start(this@TaxFileGeneralActivity, mImageList, position)
            }
        }
    }

    val mFileDownloadDialog : Dialog by lazy {
        // Menu position 0 is download to local folder; any other position takes the email path.
        com.zaltetec.olading.utils.DialogUtil.getBottomMenuListDialog(mContext, listOf("下载到本地文件夹","发送至邮箱"),object : DialogUtil.onBottomMenuItemClickListener{
            override fun onItemClick(position: Int) {
                if (position == 0){
                    // Uses the url and name of the loaded bean.
                    mDetailBean?.let { UtilsModel.downloadFile(mContext, it.url, mContractId, it.name) }
                }else{
                    // With a bound email the file is sent at once; otherwise the input dialog gets
                    // the contract ID and the same "PROTOCOL_FILE" type that sendFile2Email uses.
                    if (UserHelper.getInstance().hasEmail()){
                        sendFile2Email()
                    }else {
                        InputEmailDialogActivity.start(mContext, mContractId, "PROTOCOL_FILE")
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tax_file_general)
    }

    override fun initView() {
        super.initView()
        setTitle("文件内容")
        // Falls back to 0 if the extra is absent.
        mContractId = intent.getIntExtra(EXTRA_CONTRACT_ID, 0)
        mContractStatus = intent.getStringExtra(EXTRA_CONTRACT_STATUS)!!
        recycler_view.adapter = mImageAdapter
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.addItemDecoration(DividerItemDecoration(mContext, LinearLayout.VERTICAL))
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            @SuppressLint("SetTextI18n")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastVisibleItemPosition =
                    (recycler_view.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // The page number is the one-based index of the last visible item: if items 0–2
                // are visible, the last position is 2 and the counter shows "3/N". A NO_POSITION
                // result of -1 gives 0.
                mPageIndex = lastVisibleItemPosition + 1
                if (mPageIndex != mCurrentPageIndex) {
                    tv_page_index.text = "$mPageIndex/$mTotalPageSize"
                    mCurrentPageIndex = mPageIndex
                }
            }
        })
        // Called last, after the adapter and listener exist, so the response can fill the list
        // directly.
        getTaxContractDetail()
    }

    /**
     * 条款详情
     */
    private fun getTaxContractDetail() {
        TaxModel.getTaxContractDetail(
            TaxContractDetailParams(mContractId),
            object : ApiSubscribeCallback<ApiBaseEntity<TaxContractDetailBean>>(){
                override fun onStart() {
                    showLoading()
                }
                override fun onSuccess(t: ApiBaseEntity<TaxContractDetailBean>?) {
                    dismissLoading()
                    t?.let {
                        it.data?.let {
                            mDetailBean = it
                            // The page count is the number of pageInfos and becomes the counter's
                            // denominator.
                            mTotalPageSize = it.pageInfos.size
                            val images = arrayListOf<String>()
                            it.pageInfos.forEach {
                                images.add(it.url)
                            }
                            // The adapter is backed by mImageList, so this also fills the list
                            // that item clicks pass to ImagesActivity.
                            mImageAdapter.addData(images)
                            // Any other status leaves the button as the layout defines it.
                            when(mContractStatus){
                                "WAIT_SIGN" -> {//签署按钮
                                    btn.visibility = View.VISIBLE
                                    btn.text = "签署"
                                    btn.setOnClickListener(object : View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            // The contract ID is passed in a map under
                                            // "contractId".
                                            VerificationPhoneNumDialogActivity.start(mContext, VerificationPhoneNumDialogActivity.TAX_FILE_SIGN,
                                                hashMapOf( "contractId" to mContractId ))
                                        }
                                    })
                                }
                                "COMPLETE" -> {//下载按钮
                                    btn.visibility = View.VISIBLE
                                    btn.text = "下载"
                                    btn.setOnClickListener(object : View.OnClickListener{
                                        override fun onClick(v: View) {
                                            // The first tap builds the lazy dialog.
                                            mFileDownloadDialog.show()
                                        }
                                    })
                                }
                                "EXPIRED" -> {//下载按钮
                                    btn.visibility = View.VISIBLE
                                    btn.text = "下载"
                                    btn.setOnClickListener(object : View.OnClickListener{
                                        override fun onClick(v: View) {
                                            mFileDownloadDialog.show()
                                        }
                                    })
                                }
                            }
                        }
                    }
                }
                override fun onCompletee() {
                }
                // On failure only the loading indicator is hidden, so no pages or button appear.
                override fun onFailure(t: Throwable?) {
                    dismissLoading()
                }
            }
        )
    }

    /**
     * 发送到用户邮箱
     */
    fun sendFile2Email() {
        // Reads the bound email at call time; the dialog calls this only after hasEmail() returns
        // true.
        val email = UserHelper.getInstance().userBean.bindEmail
        FileModel.sendFIle2Mail(
            SendFile2EmailParams(mContractId, email, "PROTOCOL_FILE"),
            object : ApiSubscribeCallback<ApiBaseEntity<Any>>() {

                override fun onStart() {
                    showLoading()
                }

                override fun onSuccess(t: ApiBaseEntity<Any>?) {
                    dismissLoading()
                    // The confirmation dialog is given the address the file was sent to.
                    EmailTipsDialogActivity.start(mContext, email)
                }

                override fun onFailure(t: Throwable?) {
                    dismissLoading()
                }

                override fun onCompletee() {
                }
            },
        )
    }

    // The lazy adapter reads this list only on first use, by which point construction has already
    // initialized it.
    val mImageList = arrayListOf<String>()

    override fun registerReceiver(intentFilter: IntentFilter) {
        super.registerReceiver(intentFilter)
        // Adds the finish action to the base filter, and receiveBroadcast matches the same string.
        intentFilter.addAction("com.zaltetec.tieqi_FINISH_TAX_FILE_GENERAL_ACTIVITY")
    }

    override fun receiveBroadcast(context: Context?, intent: Intent) {
        super.receiveBroadcast(context, intent)
        // Other actions get only the base class handling.
        if (intent.action == "com.zaltetec.tieqi_FINISH_TAX_FILE_GENERAL_ACTIVITY"){
            finish()
        }
    }
}
