/*
 * Gson payload carrying acceptTime as a plain string; no format is enforced here.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

data class InComeParams(
    @SerializedName("acceptTime")
    val acceptTime: String = ""
)
