/*
 * Wraps one image ID string, empty by default, for Gson JSON serialization.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

data class UploadHeadIconParams(
    @SerializedName("imageId")
    val imageId: String = ""
)
