/*
 * Wraps two ApiService requests, fetching a download URL for an archive id and sending a file by
 * email. Each request passes through dd() and is handed to the caller's ApiSubscribeCallback.
 */
package com.zaltetec.olading.tieqi.model

import com.zaltetec.olading.dd
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiManager
import com.zaltetec.olading.net.ApiService
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.params.SendFile2EmailParams

object FileModel {

    /**
     * Read once, when the object is first used, and shared by both methods.
     */
    private val api: ApiService = ApiManager.getApiManager().apiService

    fun getFileDownloadUrl(archiveId: String, callback: ApiSubscribeCallback<ApiBaseEntity<String>>) {
        api.getFileDownLoadUrl(archiveId).dd().subscribe(callback)
    }

    fun sendFIle2Mail(params: SendFile2EmailParams, callback: ApiSubscribeCallback<ApiBaseEntity<Any>>) {
        api.sendFile2Email(params).dd().subscribe(callback)
    }

}
