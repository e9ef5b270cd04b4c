/*
 * Turns social-graph requests into authenticated HTTP calls and passes the parsed result, or an
 * error message, to the caller's callback. Each public method runs its work inside BaseClient's
 * safeCallBack, whose pair gives the access token through its first element and, through its
 * second, the configuration holding endpoint URLs and clientId. The two list methods keep the last
 * parsed page in a field, so NEXT and PREVIOUS follow that page's links, while FIRST, or having no
 * earlier page, starts again from the configured URL. Single-relationship calls fill a detail URL
 * template with the relationship id.
 */
package com.melmetix.mobile.social

import com.melmetix.BaseClient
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
import com.melmetix.serialization.processResult
import com.melmetix.serialization.toJsonString
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse
import kotlinx.coroutines.CoroutineScope

internal class InternalSocialGraphClient(
    configurationOnce: Once<SdkConfiguration>,
    currentProfileOnce: Once<MelmeTixProfile>,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    private val networkApiClient: NetworkApiClient
) : BaseClient(configurationOnce, currentProfileOnce, sdkScope, uiScope), MelmeTixSocialGraphClient {

    /**
     * Last relationships page loaded. It is shared by every getProfileRelationships call whatever
     * its requestParams, so NEXT follows the previous page's link even if the filters have since
     * changed.
     */
    private var getRelationshipsPaginatedResponse: PaginationResponse<ProfileRelationship>? = null
    /**
     * Last relationship-types page, kept apart from the relationships page so each list keeps its
     * own position.
     */
    private var getProfileRelationshipTypesPaginatedResponse: PaginationResponse<ProfileRelationshipType>? =
        null

    override fun getProfileRelationshipTypes(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<ProfileRelationshipType>?, String?) -> Unit
    ) {
        // Example: a first call with NEXT finds the field null and uses the configured URL. Once a
        // page arrives whose next is null, NEXT resolves to null and the elvis throws "No More
        // data to load".
        safeCallBack(melmeTixCallback) { pair ->
            // Without a previously loaded page the configured URL is used
            val url = if (getProfileRelationshipTypesPaginatedResponse == null ||
                melmeTixPagination == MelmeTixPagination.FIRST
            ) {
                pair.second.profileRelationshipTypesUrl
            } else {
                // Reached only when a page is stored and the pagination is not FIRST. Any value
                // other than NEXT or PREVIOUS yields null and so the same exception.
                when (melmeTixPagination) {
                    MelmeTixPagination.NEXT -> getProfileRelationshipTypesPaginatedResponse!!.next
                    MelmeTixPagination.PREVIOUS -> getProfileRelationshipTypesPaginatedResponse!!.previous
                    else -> null
                }
            } ?: throw Exception("No More data to load")

            val networkResult = networkApiClient.get(
                url,
                pair.first.accessToken
            )

            val result =
                networkResult.processResult<PaginationResponse<ProfileRelationshipType>>().also {
                    // The page is stored before its results are checked, so even a page with null
                    // results replaces the cursor.
                    getProfileRelationshipTypesPaginatedResponse = it
                }

            // A page with null results is reported through the failure path rather than as an
            // empty list.
            result.results ?: throw Exception("No More data to load")
        }
    }

    override fun getProfileRelationships(
        requestParams: GetProfileRelationshipsRequestParams,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<ProfileRelationship>?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback) { pair ->
            // Without a previously loaded page the configured URL is used
            val url = if (getRelationshipsPaginatedResponse == null ||
                melmeTixPagination == MelmeTixPagination.FIRST
            ) {
                pair.second.profileRelationshipsUrl
            } else {
                when (melmeTixPagination) {
                    MelmeTixPagination.NEXT -> getRelationshipsPaginatedResponse!!.next
                    MelmeTixPagination.PREVIOUS -> getRelationshipsPaginatedResponse!!.previous
                    else -> null
                }
            } ?: throw Exception("No More data to load")


            // Only the filters that are set become query parameters. With none set, an empty list
            // is passed.
            val queryParamList = buildList {
                requestParams.fromProfileId?.let {
                    add("from_profile_id" to it)
                }
                requestParams.relationshipTypeKey?.let {
                    add("relationship_type_key" to it)
                }
                requestParams.toProfileId?.let {
                    add("to_profile_id" to it)
                }

            }

            val networkResult = networkApiClient.get(
                url,
                pair.first.accessToken,
                queryParamList
            )

            val result =
                networkResult.processResult<PaginationResponse<ProfileRelationship>>().also {
                    getRelationshipsPaginatedResponse = it
                }
            result.results ?: throw Exception("No More data to load")
        }
    }

    /**
     * Despite the parameter type, only socialRelationshipId is read.
     */
    override fun getProfileRelationship(
        requestParams: DeleteProfileRelationshipsRequestParams,
        melmeTixCallback: (ProfileRelationship?, String?) -> Unit
    ) {
        // Every occurrence of the placeholder is replaced, e.g. "…/{profile_relationship_id}/"
        // with id "42" becomes "…/42/". If the template lacks the placeholder, the URL is used
        // unchanged.
        safeCallBack(melmeTixCallback) { pair ->
            val url = pair.second.profileRelationshipDetailUrlTemplate
                .replace(
                    "{profile_relationship_id}",
                    requestParams.socialRelationshipId
                )

            val networkResult = networkApiClient.get(
                url,
                pair.first.accessToken
            )

            networkResult.processResult<ProfileRelationship>()
        }
    }

    override fun createProfileRelationship(
        requestParams: CreateProfileRelationshipRequestParams,
        melmeTixCallback: (ProfileRelationship?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback) { pair ->
            val url =
                pair.second.profileRelationshipsUrl

            // This writes into the caller's params object. It must happen before toJsonString so
            // the posted body carries the configured clientId.
            requestParams.clientId = pair.second.clientId

            val networkResult = networkApiClient.post(
                url,
                requestParams.toJsonString(),
                pair.first.accessToken
            )

            networkResult.processResult<ProfileRelationship>()
        }
    }

    override fun deleteProfileRelationship(
        requestParams: DeleteProfileRelationshipsRequestParams,
        melmeTixCallback: (MelmeTixEmptyResponse?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback) { pair ->
            val url = pair.second.profileRelationshipDetailUrlTemplate
                .replace(
                    "{profile_relationship_id}",
                    requestParams.socialRelationshipId
                )

            // The delete reply is parsed as MelmeTixEmptyResponse, so success gives the callback
            // that object rather than a relationship.
            val networkResult = networkApiClient.delete(
                url,
                pair.first.accessToken
            )

            networkResult.processResult<MelmeTixEmptyResponse>()
        }
    }
}
