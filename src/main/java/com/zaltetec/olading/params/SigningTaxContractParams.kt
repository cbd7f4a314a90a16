/*
 * Pairs an integer contract ID with an SMS verification code; the ID defaults to zero.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

data class SigningTaxContractParams(
    // 待签署的合同ID
    @SerializedName("contractId")
    val contractId: Int = 0,
    // 短信校验码
    @SerializedName("verifyCode")
    val verifyCode: String = ""
)
