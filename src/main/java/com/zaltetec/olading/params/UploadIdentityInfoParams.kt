/*
 * Holds a person's identity-card details as a request body that Gson serializes, with each field
 * bound to a fixed JSON key.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so a partly filled instance still serializes every key
 * instead of dropping it.
 */
data class UploadIdentityInfoParams(
    @SerializedName("birthAddress") val birthAddress: String = "",
    @SerializedName("birthday")  val birthday:String = "",
    @SerializedName("idCardNo") val idCardNo:String = "",

    @SerializedName("idcardSigningOrgans") val idcardSigningOrgans: String="",

    @SerializedName("idcardValidityPeriod") val idcardValidityPeriod: String = "",

    @SerializedName("name") val name: String = "",

    @SerializedName("nation") val nation: String = "",

    @SerializedName("sex")  val sex:String = ""
)
