/*
 * Changes the account's phone number once VerificationPhoneNumActivity has checked a code sent to
 * the old one. The user types the new number, has a code sent to it through VerifyCodeHelper and
 * confirms; the new number and its code go to the API's reset-phone call. On success the refresh
 * action is broadcast, so SettingsActivity refetches the user and shows the new number.
 */
package com.zaltetec.olading.activty.my.settings

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ralnetra.mylib.base.BaseActivity
import com.ralnetra.mylib.utils.CountDownTimerUtil
import com.zaltetec.olading.R
import com.zaltetec.olading.dd
import com.zaltetec.olading.helper.VerifyCodeHelper
import com.zaltetec.olading.isPhoneNum
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiManager
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.params.ResetPhoneParams
import com.zaltetec.olading.toS

class ChangeSecurityPhoneActivity : BaseActivity() {

    private var mCountDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_security_phone)
    }

    override fun initView() {
        super.initView()
        setTitle("更换手机号")

        val tvSend = findViewById<TextView>(R.id.tv_send_verify_code)
        // The code goes to the new number typed here, not to the account's current one.
        val countDownTimer = CountDownTimerUtil.CreateDefaultCountDownTimer(tvSend)
        mCountDownTimer = countDownTimer
        tvSend.setOnClickListener {
            VerifyCodeHelper.getVerifyCode(this, findViewById<EditText>(R.id.ed_phone_num).toS().trim(), countDownTimer)
        }

        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            changePhoneNum()
        }
    }

    private fun changePhoneNum() {
        showKeyboard(false)
        val phone = findViewById<EditText>(R.id.ed_phone_num).toS().trim()
        if (!phone.isPhoneNum()) {
            showTs("请输入正确的手机号")
            return
        }
        val code = findViewById<EditText>(R.id.ed_verify_code).toS().trim()
        if (code.length < 6) {
            showTs("请输入正确的验证码")
            return
        }

        ApiManager.getApiManager().apiService.changePhoneNum(ResetPhoneParams(phone, code)).dd()
            .subscribe(object : ApiSubscribeCallback<ApiBaseEntity<Any>>() {
                override fun onStart() {
                    showLoading()
                }

                override fun onSuccess(t: ApiBaseEntity<Any>?) {
                    sendBroadcast(Intent("com.zaltetec.tieqi_REFRESH_SETTING_STATUS"))
                    showSuccess("手机号修改成功")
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
        mCountDownTimer = null
    }
}
