/*
 * Lets the user fill in the user-editable items of a contract template and then start the
 * contract. initDataBeforeView reads the template from the intent. initView shows only its
 * DIY_CONTROL items in a list through ImproveFileContentAdapter. The confirm button checks the
 * adapter's values and picks a confirmation dialog, and both dialogs end in makeContract. That
 * method sends the template and values, then on success opens the main screen and broadcasts a
 * switch and a refresh.
 */
package com.zaltetec.olading.tieqi.activity.signin

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.utils.ResUtil
import com.ralnetra.mylib.widget.RecycleViewDivider
import com.zaltetec.olading.R
import com.zaltetec.olading.activty.ImagesActivity
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.tieqi.activity.TieqiMaiinActivity
import com.zaltetec.olading.tieqi.adapter.ImproveFileContentAdapter
import com.zaltetec.olading.tieqi.bean.TemplateBean
import com.zaltetec.olading.tieqi.model.SignInModel
import com.zaltetec.olading.tieqi.params.MakeContractParams
import com.zaltetec.olading.utils.DialogUtil

class ImproveFileContentActivity : BaseActivity() {

    /**
     * lateinit, so reading it before initDataBeforeView assigns it throws; initView and
     * makeContract both depend on that order.
     */
    private lateinit var mTemplateBean : TemplateBean
    private lateinit var mAdapter: ImproveFileContentAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_improve_file_content)
    }

    override fun initDataBeforeView() {
        super.initDataBeforeView()
        // If the "bean" extra is missing or of another type, this cast throws and the screen
        // cannot open.
        mTemplateBean = intent.getSerializableExtra("bean") as TemplateBean
    }

    override fun initView() {
        super.initView()

        setTitle("完善文件内容")
        setRightTextAction("取消",View.OnClickListener {
            mCancelDialog.show()
        })

        setRightTextAction2("预览",ResUtil.getColor(mContext,R.color.colorAccent),View.OnClickListener {
            ImagesActivity.start(this@ImproveFileContentActivity,mTemplateBean.templatePdfPicture)
        })

        // Ask for an extra confirmation when some items are still blank
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            // For values ["a", ""] the blank entry routes to the warning dialog. With no items,
            // any returns false and the plain confirm dialog shows.
            if (mAdapter.values.any { it.isEmpty() }){
                mBlankItemsDialog.show()
            }else{
                mConfirmDialog.show()
            }
        }

        // Only DIY_CONTROL controls need input. If none match, the list is empty and the adapter
        // shows the empty view set below.
        val list = mTemplateBean.controlList.filter { it.type == "DIY_CONTROL" }

        // The adapter holds the entered values. getValues feeds both the blank check on confirm
        // and the MakeContractParams payload.
        mAdapter = ImproveFileContentAdapter(R.layout.item_improve_file_content_layout,
            list,mTemplateBean.stepModels.flowStep)

        val emptyView = layoutInflater.inflate(R.layout.empty_view_layout,null)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "该文件没有配置需要完善的信息项"
        mAdapter.setEmptyView(emptyView)

        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(RecycleViewDivider(mContext,
            LinearLayoutManager.HORIZONTAL,1,Color.LTGRAY
            ))

    }

    /**
     * Called from both confirm dialogs. Loading shows on start and is dismissed on success or
     * failure. A failure gives no further message, and onCompletee does nothing.
     */
    fun makeContract() = SignInModel.makeContract(
        MakeContractParams(mTemplateBean,mAdapter.values),
        object : ApiSubscribeCallback<ApiBaseEntity<Any>>(){
            override fun onStart() {
                showLoading()
            }

            override fun onSuccess(bean: ApiBaseEntity<Any>?) {
                dismissLoading()
                showSuccess("发起成功",object : BaseActivity.ShowSuccessCompleteListener {
                    override fun onComplete() {
                        // Runs only after the success prompt finishes. The two broadcasts tell
                        // listeners to switch the main screen to the "all" file view and to reload
                        // the contract list.
                        startActivity(Intent(mContext,TieqiMaiinActivity::class.java))
                        sendBroadcast(Intent("com.zaltetec.tieqi_SWITCH_MAIN_FRAG_AS_FILE").putExtra("type","all"))
                        sendBroadcast(Intent("com.zaltetec.tieqi_REFRESH_CONTRACT_LIST").putExtra("typeAll",true))
                    }
                })
            }

            override fun onFailure(e: Throwable?) {
                dismissLoading()
            }

            override fun onCompletee() {

            }

        }
    )


    /**
     * Each dialog is built lazily on its first show and reused after that. Cancelling goes to the
     * main screen rather than the previous step.
     */
    private val mCancelDialog: Dialog by lazy {
        DialogUtil.InitLateSignDialog(this@ImproveFileContentActivity, "确定退出发起签约吗？",
            "退出后已编辑的信息不保存", object : DialogUtil.onPositiveClickListener {
                override fun onPositive() {
                    startActivity(Intent(mContext,TieqiMaiinActivity::class.java))
                }
            })
    }

    /**
     * Confirming here finishes this activity, returning to the previous step and discarding the
     * entered values.
     */
    private val mGoBackDialog: Dialog by lazy {
        DialogUtil.InitLateSignDialog(this@ImproveFileContentActivity, "确定返回上一步吗？",
            "返回后已编辑的信息不保存", object : DialogUtil.onPositiveClickListener {
                override fun onPositive() {
                    finish()
                }
            })
    }

     private val mConfirmDialog: Dialog by lazy {
     DialogUtil.InitLateSignDialog(this@ImproveFileContentActivity, "确定发起签约吗？",
         "", object : DialogUtil.onPositiveClickListener {
             override fun onPositive() {
                    makeContract()
             }
         })
     }



    private val mBlankItemsDialog: Dialog by lazy {
        DialogUtil.InitLateSignDialog(this@ImproveFileContentActivity, "您有信息项未录入，确定发起签约吗？",
            "", object : DialogUtil.onPositiveClickListener {
                override fun onPositive() {
                    makeContract()
                }
            })
    }

    /**
     * super is not called, so back never leaves directly. Only the dialog's positive button
     * finishes the activity.
     */
    override fun onBackPressed() {
        mGoBackDialog.show()
    }

}
