package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

/**
 * Request body for checking an SMS code against the phone it was sent to.
 */
data class VerifyCodeParams(
    // 验证码
    @SerializedName("verifyPhoneCode")
    val verifyPhoneCode: String = "",
    // 手机号码
    @SerializedName("cellPhone")
    val cellPhone: String = ""
)
