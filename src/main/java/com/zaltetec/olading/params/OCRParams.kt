/*
 * Nests two objects, behind and front, each holding one idcard string, so Gson emits
 * {"behind":{"idcard":...},"front":{"idcard":...}} with empty defaults.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

data class OCRParams(
    @SerializedName("behind")
    val behind: Behind = Behind(),
    @SerializedName("front")
    val front: Front = Front()
) {
    data class Behind(
        @SerializedName("idcard")
        val idcard: String = ""
    )

    data class Front(
        @SerializedName("idcard")
        val idcard: String = ""
    )
}
