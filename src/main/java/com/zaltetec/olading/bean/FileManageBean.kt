/*
 * Gson maps one page of contract-record results into these classes: the outer object holds the
 * page counters and a list of entries, each entry describing one record. Every constructor
 * parameter has a default, so Kotlin generates a no-argument constructor and any key missing from
 * the JSON keeps its default.
 */
package com.zaltetec.olading.bean

import com.google.gson.annotations.SerializedName

/**
 * The three counters are stored as received; no code here derives one from another.
 */
data class FileManageBean(
    @SerializedName("data")
    val `data`: List<Data> = listOf(),
    @SerializedName("pageSize")
    val pageSize: Int = 0,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("totalPage")
    val totalPage: Int = 0
) {
    /**
     * Fields typed Any hold whatever JSON shape arrives. In Gson, a JSON number becomes Double and
     * an object becomes a map, so readers must check the runtime type.
     */
    data class Data(
        @SerializedName("archiveId")
        val archiveId: String = "",
        @SerializedName("contractId")
        val contractId: Int = 0,
        @SerializedName("tieqyContractId")
        val tieqyContractId: Int = 0,
        @SerializedName("contractModelStatus")
        val contractModelStatus: String = "",
        @SerializedName("contractName")
        val contractName: String = "",
        @SerializedName("contractStatus")
        val contractStatus: String = "",
        @SerializedName("createTime")
        val createTime: String = "",
        @SerializedName("createUser")
        val createUser: String = "",
        @SerializedName("expireTime")
        val expireTime: Any? = Any(),
        @SerializedName("hasSign")
        val hasSign: Boolean = false,
        @SerializedName("legalOrgNo")
        val legalOrgNo: String = "",
        @SerializedName("legalUnifiedCodes")
        val legalUnifiedCodes: List<Any> = listOf(),
        @SerializedName("merchantName")
        val merchantName: String = "",
        @SerializedName("naturalIdCardNo")
        val naturalIdCardNo: String = "",
        @SerializedName("naturalIdCardNos")
        val naturalIdCardNos: List<Any> = listOf(),
        @SerializedName("fileType")
        val fileType: String = "",
        @SerializedName("signTime")
        val signTime: String = "",
        @SerializedName("templateId")
        val templateId: Int = 0,
        @SerializedName("token")
        val token: String = ""
    )
}
