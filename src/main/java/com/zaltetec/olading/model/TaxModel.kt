/*
 * Sends tax-contract requests, one to fetch a contract's detail and one to sign it, to the shared
 * API service, routing each stream through dd() and subscribing the caller's callback so the
 * outcome arrives only there.
 */
package com.zaltetec.olading.model

import com.zaltetec.olading.bean.TaxContractDetailBean
import com.zaltetec.olading.dd
import com.zaltetec.olading.net.ApiBaseEntity
import com.zaltetec.olading.net.ApiManager
import com.zaltetec.olading.net.ApiSubscribeCallback
import com.zaltetec.olading.params.SigningTaxContractParams
import com.zaltetec.olading.params.TaxContractDetailParams

object TaxModel {

    /**
     * Resolved once when the object is first used and reused by both methods.
     */
    private val api = ApiManager.getApiManager().apiService

    fun getTaxContractDetail(
        params: TaxContractDetailParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<TaxContractDetailBean>>
    ) {
        api.getTaxContractDetail(params).dd().subscribe(callback)
    }

    fun signingTaxContract(
        params: SigningTaxContractParams,
        callback: ApiSubscribeCallback<ApiBaseEntity<Any>>
    ) {
        api.signingTaxContract(params).dd().subscribe(callback)
    }
}
