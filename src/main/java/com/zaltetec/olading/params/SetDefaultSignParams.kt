/*
 * Wraps one signature seal image ID as a Gson JSON object.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

data class SetDefaultSignParams(
    // 签名印章ImageId
    @SerializedName("imageId")
    val imageId: String = ""
)
