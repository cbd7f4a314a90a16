/*
 * Maps an income response through Gson into a BigDecimal total plus a list of nested IncomeRecord
 * entries, with each JSON key bound by its SerializedName annotation.
 */
package com.zaltetec.olading.bean

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Both amounts are BigDecimal, so Gson keeps the decimal text exactly instead of rounding it
 * through a double.
 */
data class InComeBean(
    @SerializedName("incomeSum")
    val incomeSum: BigDecimal = BigDecimal.ZERO,
    @SerializedName("list")
    val list: List<IncomeRecord> = emptyList()
) {
    /**
     * Every field has a default, so a key missing from the JSON reads as an empty string or zero.
     */
    data class IncomeRecord(
        @SerializedName("acceptTime")
        val acceptTime: String = "",
        @SerializedName("afterAmount")
        val afterAmount: BigDecimal = BigDecimal.ZERO,
        @SerializedName("bankCardNo")
        val bankCardNo: String = "",
        @SerializedName("bankCode")
        val bankCode: String = "",
        @SerializedName("bankCodeName")
        val bankCodeName: String = "",
        @SerializedName("channel")
        val channel: String = "",
        @SerializedName("merchantName")
        val merchantName: String = ""
    )
}
