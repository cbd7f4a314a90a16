/*
 * Gson payload of three strings, idcardNo, name and photoStr; each defaults to empty, so a bare
 * instance still emits every key.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

data class FaceComparedParams(
    @SerializedName("idcardNo")
    val idcardNo: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("photoStr")
    val photoStr: String = ""
)
