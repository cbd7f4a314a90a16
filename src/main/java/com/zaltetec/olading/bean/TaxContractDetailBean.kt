/*
 * Holds a named document with its URL and a list of pages parsed by Gson, where each page has its
 * own URL, index and dimensions.
 */
package com.zaltetec.olading.bean

import com.google.gson.annotations.SerializedName

data class TaxContractDetailBean(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("pageInfos")
    val pageInfos: List<PageInfo> = listOf()
) {
    /**
     * Width and height are Double, so fractional page sizes from the JSON are kept.
     */
    data class PageInfo(
        @SerializedName("height")
        val height: Double = 0.0,
        @SerializedName("index")
        val index: Int = 0,
        @SerializedName("url")
        val url: String = "",
        @SerializedName("width")
        val width: Double = 0.0
    )
}
