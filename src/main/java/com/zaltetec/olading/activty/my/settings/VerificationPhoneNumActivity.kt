/*
 * Confirms that the user controls the account's phone number before routing to one of four
 * security settings screens. The caller picks the destination by passing a type constant to start.
 * initView shows the masked number, wires the send button to VerifyCodeHelper with a countdown
 * timer, and wires the confirm button to verifyCode. verifyCode checks the code with the server,
 * then opens the screen that matches the stored type and closes itself. For a sign-password
 * change, the verified code is forwarded to ResetSignPwdActivity, which sends it again with the
 * new password.
 */
package com.zaltetec.olading.activty.my.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.utils.CountDownTimerUtil
import com.ralnetra.mylib.utils.StringUtil
import com.zaltetec.olading.R
import com.zaltetec.olading.helper.UserHelper
import com.zaltetec.olading.helper.VerifyCodeHelper
import com.zaltetec.olading.model.UtilsModel
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.params.VerifyCodeParams
import com.zaltetec.olading.toS

class VerificationPhoneNumActivity : BaseActivity() {

    /**
     * The value -1 means no type was passed, and it matches none of the branches in onSuccess.
     */
    private var mType = -1
    private var mCountDownTimer: CountDownTimer? = null

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD)
    annotation class VerifyType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verification_phone_num2)
    }

    override fun initView() {
        super.initView()
        setTitle("验证身份")

        mType = intent.getIntExtra("type", -1)

        findViewById<TextView>(R.id.tv_phone_num).text = StringUtil.formatMobileNum(UserHelper.getInstance().getUserBean().cellPhone)

        // One timer is created per screen and reused by every tap on the send button.
        val countDownTimer: CountDownTimer = CountDownTimerUtil.CreateDefaultCountDownTimer(findViewById<TextView>(R.id.tv_send_verify_code))
        mCountDownTimer = countDownTimer
        //获取验证码倒计时
        findViewById<TextView>(R.id.tv_send_verify_code).setOnClickListener {
            VerifyCodeHelper.getVerifyCode(this, UserHelper.getInstance().getUserBean().cellPhone, countDownTimer)
        }

        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            verifyCode()
        }
    }

    private fun verifyCode() {
        val code = findViewById<EditText>(R.id.ed_verify_code).toS()

        // Only length is checked locally. For example, "12345" stops here while "1234567" is sent
        // to the server.
        if (code.length < 6) {
            showTs("请输入正确的验证码")
            return
        }

        UtilsModel.verifyPhoneCode(
            VerifyCodeParams(
                code,
                UserHelper.getInstance().getUserBean().cellPhone
            ),
            object : ApiSubscribeCallback<ApiBaseEntity<Any>>() {
                override fun onStart() {
                    showLoading()
                }

                override fun onSuccess(t: ApiBaseEntity<Any>?) {
                    // A null response opens nothing and leaves this screen open; loading is then
                    // cleared in onCompletee.
                    if (t != null) {

                        // An unknown type, such as the default -1, opens no screen but still
                        // dismisses loading and finishes.
                        when (mType) {
                            SET_LOGIN_PWD -> SetOrChangeLoginPwdActivity.start(mContext, false)

                            SET_SIGN_PWD -> SetOrChangeSignPwdActivity.start(mContext, false)

                            CHANGE_SECURITY_PHONE -> {
                                startActivity(Intent(mContext, ChangeSecurityPhoneActivity::class.java))
                            }

                            CHANGE_SIGN_PWD -> {
                                // The code just verified is passed on as the phone code for the
                                // reset request.
                                ResetSignPwdActivity.start(mContext, code)
                            }
                        }
                        dismissLoading()
                        finish()
                    }
                }

                override fun onFailure(t: Throwable?) {
                    dismissLoading()
                }

                override fun onCompletee() {
                    dismissLoading()
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        mCountDownTimer?.cancel()
    }

    companion object {
        /**
         * These values travel in the "type" extra and are compared in onSuccess to choose the next
         * screen.
         */
        const val SET_LOGIN_PWD = 17
        const val SET_SIGN_PWD = 18
        const val CHANGE_SECURITY_PHONE = 19
        const val CHANGE_SIGN_PWD = 20

        fun start(ctx: Context, @VerifyType verifyType: Int) {
            ctx.startActivity(Intent(ctx, VerificationPhoneNumActivity::class.java).apply {
                putExtra("type", verifyType)
            })
        }
    }

}
