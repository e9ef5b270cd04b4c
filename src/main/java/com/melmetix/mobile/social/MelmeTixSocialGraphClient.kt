/*
 * Declares the social graph operations for creating, deleting and fetching relationships between
 * profiles and for listing relationship types. Each operation reports through a callback that
 * takes a nullable result and a nullable string. The companion factory builds the internal
 * implementation from the SDK configuration, the current profile, two coroutine scopes and the
 * network client. Each call to the factory makes a new client, and per-SDK caching is left to the
 * caller.
 */
package com.melmetix.mobile.social

import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.mobile.social.models.CreateProfileRelationshipRequestParams
import com.melmetix.mobile.social.models.DeleteProfileRelationshipsRequestParams
import com.melmetix.mobile.social.models.GetProfileRelationshipsRequestParams
import com.melmetix.mobile.social.models.ProfileRelationship
import com.melmetix.mobile.social.models.ProfileRelationshipType
import com.melmetix.network.NetworkApiClient
import com.melmetix.utils.Once
import kotlinx.coroutines.CoroutineScope

interface MelmeTixSocialGraphClient {

    /**
     * The params name the source profile, the target profile and a relationship type key.
     */
    fun createProfileRelationship(
        requestParams: CreateProfileRelationshipRequestParams,
        melmeTixCallback: (ProfileRelationship?, String?) -> Unit
    )

    /**
     * The relationship to delete is named only by its socialRelationshipId.
     */
    fun deleteProfileRelationship(
        requestParams: DeleteProfileRelationshipsRequestParams,
        melmeTixCallback: (MelmeTixEmptyResponse?, String?) -> Unit
    )

    /**
     * Looks up a single relationship with the same id-only params type that deletion uses.
     */
    fun getProfileRelationship(
        requestParams: DeleteProfileRelationshipsRequestParams,
        melmeTixCallback: (ProfileRelationship?, String?) -> Unit
    )

    /**
     * melmeTixPagination selects the page of relationship types to fetch.
     */
    fun getProfileRelationshipTypes(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<ProfileRelationshipType>?, String?) -> Unit
    )

    /**
     * requestParams sets the filters and melmeTixPagination sets the page; the two are passed
     * separately.
     */
    fun getProfileRelationships(
        requestParams: GetProfileRelationshipsRequestParams,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<ProfileRelationship>?, String?) -> Unit
    )

    companion object {
        // No caching happens here, so two calls give two separate clients.
        fun getInstance(
            configurationOnce: Once<SdkConfiguration>,
            currentProfileOnce: Once<MelmeTixProfile>,
            uiScope: CoroutineScope,
            sdkScope: CoroutineScope,
            networkApiClient: NetworkApiClient
        ): MelmeTixSocialGraphClient {
            // The constructor takes sdkScope before uiScope, the reverse of this method's
            // parameter order, so a change to either signature must keep the arguments matched.
            return InternalSocialGraphClient(
                configurationOnce,
                currentProfileOnce,
                sdkScope,
                uiScope,
                networkApiClient
            )
        }
    }
}
