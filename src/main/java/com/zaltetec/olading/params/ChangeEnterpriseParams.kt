/*
 * Gson holder for one integer sent under key belongEnterprise, defaulting to 0.
 */
package com.zaltetec.olading.params

import com.google.gson.annotations.SerializedName

data class ChangeEnterpriseParams(
    @SerializedName("belongEnterprise")
    val belongEnterprise: Int = 0
)
