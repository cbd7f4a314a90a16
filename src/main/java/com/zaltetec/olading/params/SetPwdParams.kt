/*
 * Wraps a single password string into a Gson JSON object.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

data class SetPwdParams(
    // 密码
    @SerializedName("password")
    val password: String = ""
)
