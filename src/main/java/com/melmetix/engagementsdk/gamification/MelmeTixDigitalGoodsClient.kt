/*
 * Declares the API for redemption keys: listing them page by page, with or without request
 * options, unassigning one, and redeeming one by id or by code. Each operation reports through a
 * callback that takes a nullable result and a nullable String.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.gamification.models.UnassignRedemptionKeyOptions
import com.melmetix.network.NetworkApiClient
import com.melmetix.utils.Once
import kotlinx.coroutines.CoroutineScope

interface MelmeTixDigitalGoodsClient {
    companion object {
        /**
         * Creates an instance by passing the shared configuration and profile holders, both scopes
         * and the network client to InternalDigitalGoodsClient.
         */
        fun getInstance(
            configurationOnce: Once<SdkConfiguration>,
            currentProfileOnce: Once<MelmeTixProfile>,
            sdkScope: CoroutineScope,
            uiScope: CoroutineScope,
            networkApiClient: NetworkApiClient
        ): MelmeTixDigitalGoodsClient {
            return InternalDigitalGoodsClient(
                configurationOnce, currentProfileOnce, sdkScope, uiScope, networkApiClient
            )
        }
    }

    fun getRedemptionKeys(
        melmeTixPagination: MelmeTixPagination,
        requestParams: GetRedemptionKeyRequestOptions,
        melmeTixCallback: (List<RedemptionKey>?, String?) -> Unit
    )

    /**
     * Lists redemption keys like the overload above, but without GetRedemptionKeyRequestOptions.
     */
    fun getRedemptionKeys(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<RedemptionKey>?, String?) -> Unit
    )

    fun unassignRedemptionKey(
        requestParams: UnassignRedemptionKeyOptions,
        melmeTixCallback: (RedemptionKey?, String?) -> Unit
    )

    fun redeemKeyWithId(
        redemptionKeyId: String,
        melmeTixCallback: (RedemptionKey?, String?) -> Unit
    )

    fun redeemKeyWithCode(
        code: String,
        melmeTixCallback: (RedemptionKey?, String?) -> Unit
    )
}
