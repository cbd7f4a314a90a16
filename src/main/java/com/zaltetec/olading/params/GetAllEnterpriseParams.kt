/*
 * Single-field Gson payload whose resScope key defaults to the string ALL.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

data class GetAllEnterpriseParams(
    @SerializedName("resScope")
    val resScope: String = "ALL"
)
