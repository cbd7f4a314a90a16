/*
 * Forwards each request and its parameters to the matching endpoint on the shared API service. It
 * routes the resulting stream through dd() and subscribes the caller's callback, so results and
 * errors reach the caller only through that callback. No method returns a value. The only state is
 * the service reference, which is taken once when the object is first used and then reused by
 * every method.
 */
package com.zaltetec.olading.model

import com.zaltetec.olading.bean.FileManageBean
import com.zaltetec.olading.bean.InComeBean
import com.zaltetec.olading.bean.UpComingBean
import com.zaltetec.olading.bean.UserBean
import com.zaltetec.olading.dd
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiManager
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.params.ChangeEnterpriseParams
import com.zaltetec.olading.params.FileManagerParams
import com.zaltetec.olading.params.GetAllEnterpriseParams
import com.zaltetec.olading.params.InComeParams
import com.zaltetec.olading.params.UploadHeadIconParams

object OlaModel {
    /**
     * Resolved when the object is initialized and shared by all six request methods below.
     */
    private val api = ApiManager.getApiManager().apiService

    fun getUpComingList(callback: ApiSubscribeCallback<ApiBaseEntity<List<UpComingBean>>>) {
        api.upComingList.dd().subscribe(callback)
    }

    fun getFileManageList(
        params: FileManagerParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<FileManageBean>>
    ) {
        api.getFileManageList(params).dd().subscribe(callback)
    }

    fun getInCome(
        params: InComeParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<InComeBean>>
    ) {
        api.getInCome(params).dd().subscribe(callback)
    }

    fun changeEnterprise(
        params: ChangeEnterpriseParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<String>>
    ) {
        api.changeEnterprise(params).dd().subscribe(callback)
    }

    fun getAllEnterprise(
        callback: ApiSubscribeCallback<ApiBaseEntity<ArrayList<UserBean.BelongEnterpriseInfosBean>>>
    ) {
        // Built here with no arguments, so callers supply only the callback to list the
        // enterprises.
        val params = GetAllEnterpriseParams()
        api.getAllEnterprise(params).dd().subscribe(callback)
    }

    fun uploadHeadIcon(
        params: UploadHeadIconParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<Any>>
    ) {
        api.uploadHeadIcon(params).dd().subscribe(callback)
    }

}
