/*
 * Gson paging payload whose defaults are currPage 0, pageSize 20, an empty legalOrgNo and
 * appSearch true, so callers usually override only currPage and legalOrgNo.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

data class FileManagerParams(
    @SerializedName("currPage")
    val currPage: Int = 0,
    @SerializedName("pageSize")
    val pageSize: Int = 20,
    @SerializedName("legalOrgNo")
    val legalOrgNo: String = "",
    @SerializedName("appSearch")
    val appSearch: Boolean = true
)
