/*
 * Wraps one integer contract ID, defaulting to zero, for Gson serialization.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

data class TaxContractDetailParams(
    // 合同ID
    @SerializedName("contractId")
    val contractId: Int = 0
)
