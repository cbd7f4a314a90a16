/*
 * Lets the user set a new signing password after a phone code has been verified on another screen.
 * start passes that code under EXTRA_PHONE_CODE, and onCreate stores it. The confirm button
 * checks both password fields, then sends the new password with the stored code to
 * UtilsModel.resetSignPwd. The request mode is always the phone-code one, with the third field
 * sent empty.
 */

package com.zaltetec.olading.activty.my.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.utils.StringUtil
import com.zaltetec.olading.R
import com.zaltetec.olading.model.UtilsModel
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.params.ResetSignPwdParams

/*
 * Declares the intent extra key that carries the verified phone code.
 */
const val EXTRA_PHONE_CODE = "phoneCode"

class ResetSignPwdActivity : BaseActivity() {

    /**
     * Holds the phone code read once in onCreate and reused on every confirm press.
     */
    private var mPhoneCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_sign_pwd)


        setTitle("修改签约密码")

        mPhoneCode = intent.getStringExtra(EXTRA_PHONE_CODE)

        findViewById<Button>(R.id.confirm).setOnClickListener { resetSignPwd() }
    }

    /**
     * The checks run in order: new password present, repeat present, both equal. The first one
     * that fails shows its toast and returns without a request.
     */
    fun resetSignPwd() {

        showKeyboard(false)

        val pwd = StringUtil.toString(findViewById<EditText>(R.id.ed_new_pwd))

        if (pwd.isEmpty()) {
            showTs("请输入新密码")
            return
        }

        val repeatPwd = StringUtil.toString(findViewById<EditText>(R.id.ed_confirm_pwd))

        if (repeatPwd.isEmpty()) {
            showTs("请再次输入新密码")
            return
        }

        if (pwd != repeatPwd) {
            showTs("两次输入密码不一致")
            return
        }

        UtilsModel.resetSignPwd(ResetSignPwdParams("BY_PHONE_CODE", pwd, "", mPhoneCode), object : ApiSubscribeCallback<ApiBaseEntity<Any>>() {
            override fun onStart() {
                showLoading()
            }

            override fun onSuccess(t: ApiBaseEntity<Any>?) {
                // The loading indicator is dismissed in onCompletee, and this screen stays open
                // after success.
                showSuccess("修改成功")
            }

            override fun onFailure(t: Throwable?) {
                dismissLoading()
            }

            override fun onCompletee() {
                dismissLoading()
            }

        })
    }

    companion object {
        fun start(context: Context, phoneCode: String) {
            val intent = Intent(context, ResetSignPwdActivity::class.java).apply {
                putExtra(EXTRA_PHONE_CODE, phoneCode)
            }
            context.startActivity(intent)
        }
    }
}
