/*
 * Collects an email address and asks the server to mail a contract file to it. Callers open it
 * through start, which packs the contract id and file type into the intent. The commit button
 * reads those extras back and checks the address only for emptiness. It then sends all three
 * values through FileModel. On success the tips screen opens with the same address and this screen
 * closes; on failure only the loading indicator is removed, so the user can edit the address and
 * retry.
 */
package com.zaltetec.olading.activty.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.ralnetra.mylib.base.BaseActivity
import com.zaltetec.olading.R
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.params.SendFile2EmailParams
import com.zaltetec.olading.tieqi.model.FileModel
import com.zaltetec.olading.toS

class InputEmailDialogActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_email)
    }

    override fun initView() {
        super.initView()
        isHiddenToolbar(true)

        findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.btn_commit).setOnClickListener {
            sendFile2Email()
        }
    }

    /**
     * Blank input stops here with a toast and no request is made; any non-empty text is sent as
     * typed, whether or not it looks like an address.
     */
    private fun sendFile2Email() {
        val edEmail = findViewById<EditText>(R.id.ed_email)
        val email = edEmail.toS()

        if (email.isEmpty()) {
            showTs("请输入邮箱地址")
            return
        }

        // No default is given for the file type, so a missing contract id extra arrives as 0 and a
        // missing file type as null.
        val id = intent.getIntExtra(CONTRACTID, 0)
        val fileType = intent.getStringExtra(FILETYPE)
        FileModel.sendFIle2Mail(SendFile2EmailParams(id, email, fileType),
            object : ApiSubscribeCallback<ApiBaseEntity<Any>>() {
                override fun onStart() {
                    showLoading()
                }

                override fun onSuccess(t: ApiBaseEntity<Any>?) {
                    dismissLoading()
                    EmailTipsDialogActivity.start(mContext, email)
                    // Finishing right after starting the tips screen means Back from that screen
                    // does not return to this input.
                    finish()
                }

                override fun onFailure(t: Throwable?) {
                    dismissLoading()
                }

                override fun onCompletee() {
                }
            })
    }

    companion object {
        private const val CONTRACTID = "contractId"
        private const val FILETYPE = "fileType"

        fun start(ctx: Context, contractId: Int, fileType: String) {
            ctx.startActivity(Intent(ctx, InputEmailDialogActivity::class.java).apply {
                putExtra(CONTRACTID, contractId)
                putExtra(FILETYPE, fileType)
            })
        }

    }
}
