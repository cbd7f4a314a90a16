/*
 * Carries the auth type, new and old passwords and an SMS code as one Gson-serialized object.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so unset fields are still written as empty values.
 */
data class ResetSignPwdParams(
    @SerializedName("authType")
    val authType: String = "",
    // 新密码
    @SerializedName("newPassword")
    val newPassword: String = "",
    // 原密码
    @SerializedName("oldPassword")
    val oldPassword: String = "",
    // 验证码(短信验证)
    @SerializedName("verifyPhoneCode")
    val verifyPhoneCode: String = ""
)
