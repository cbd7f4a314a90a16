/*
 * Gson payload pairing newPassword and oldPassword strings, both empty unless the caller sets
 * them.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

data class ResetLoginPwdParams(
    @SerializedName("newPassword")
    val newPassword: String = "",
    @SerializedName("oldPassword")
    val oldPassword: String = ""
)
