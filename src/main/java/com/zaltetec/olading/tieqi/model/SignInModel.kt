/*
 * Groups the ApiService requests behind the sign-in flow: listing templates and personnel, loading
 * one template, adding personnel, and turning a filled template into a contract. Each method
 * builds one request, passes it through dd() and subscribes the caller's callback. Nothing is
 * returned, so results reach the caller only through that callback.
 */
package com.zaltetec.olading.tieqi.model

import com.zaltetec.olading.dd
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiManager
import com.zaltetec.olading.net.ApiService
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.tieqi.bean.PersonnelBean
import com.zaltetec.olading.tieqi.bean.TemplateBean
import com.zaltetec.olading.tieqi.bean.TemplateListBean
import com.zaltetec.olading.tieqi.params.AddPersonnelParams
import com.zaltetec.olading.tieqi.params.MakeContractParams
import com.zaltetec.olading.tieqi.params.PersonnelListParams
import com.zaltetec.olading.tieqi.params.TemplateParams

object SignInModel {

    private val api: ApiService = ApiManager.getApiManager().apiService

    fun getTemplateList(params: TemplateParams, callback: ApiSubscribeCallback<ApiBaseEntity<TemplateListBean>>) {
        api.getTemplateList(params).dd().subscribe(callback)
    }

    fun getPersonnelList(params: PersonnelListParams, callback: ApiSubscribeCallback<ApiBaseEntity<PersonnelBean>>) {
        api.getPersonnelList(params).dd().subscribe(callback)
    }

    fun getTemplate(id: Int, callback: ApiSubscribeCallback<ApiBaseEntity<TemplateBean>>) {
        // The second argument is always true, so callers cannot change it.
        api.getTemplate(id, true).dd().subscribe(callback)
    }

    fun addPersonnel(params: AddPersonnelParams, callback: ApiSubscribeCallback<ApiBaseEntity<Int>>) {
        api.addPersonnel(params).dd().subscribe(callback)
    }

    fun makeContract(params: MakeContractParams, callback: ApiSubscribeCallback<ApiBaseEntity<Any>>) {
        // By the time MakeContractParams reaches this call, its constructor has already given each
        // control its step ids and DIY_CONTROL value.
        api.makeContract(params).dd().subscribe(callback)
    }


}
