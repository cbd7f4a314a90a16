/*
 * Holds a phone number and SMS verification code, serialized by Gson under matching JSON keys.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

data class ResetPhoneParams(
    // 手机号码
    @SerializedName("cellPhone")
    var cellPhone: String = "",
    // 验证码
    @SerializedName("verifyPhoneCode")
    var verifyPhoneCode: String = ""
)
