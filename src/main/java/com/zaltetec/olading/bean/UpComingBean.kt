/*
 * Describes one pending contract parsed by Gson as a flat record of its id, name, status, creation
 * time, creator name and file type.
 */
package com.zaltetec.olading.bean

import com.google.gson.annotations.SerializedName

/**
 * Status, creation time and file type are kept as raw strings and are not parsed here.
 */
data class UpComingBean(
    @SerializedName("contractId")
    val contractId: Int = 0,
    @SerializedName("contractName")
    val contractName: String = "",
    @SerializedName("contractStatus")
    val contractStatus: String = "",
    @SerializedName("createTime")
    val createTime: String = "",
    @SerializedName("createUserName")
    val createUserName: String = "",
    @SerializedName("fileType")
    val fileType: String = ""
)
