/*
 * Implements the profile client. It resolves the current user's profile once and then uses that
 * profile's access token and URLs for profile edits and block-list REST calls. currentProfileOnce
 * is the shared lazy value that nearly every method awaits first. Each public method runs its work
 * inside safeCallBack, which can supply the SDK configuration and hands the result or error text
 * to the caller's callback. Paging through blocked profiles keeps the last page in a field, so
 * NEXT and PREVIOUS only work after an earlier page has been loaded.
 */
package com.melmetix.common.clients

import com.melmetix.common.AccessTokenDelegate
import com.melmetix.common.model.BlockedInfo
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.common.utils.toStream
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.Stream
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkApiClient
import com.melmetix.serialization.processResult
import com.melmetix.serialization.toJsonString
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import com.melmetix.utils.suspendLazy

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class InternalMelmeTixProfileClientImpl(
    sdkConfigurationOnce: Once<SdkConfiguration>,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    internal val networkApiClient: NetworkApiClient,
    accessTokenDelegate: AccessTokenDelegate?
) : InternalMelmeTixProfileBaseClient(sdkConfigurationOnce, sdkScope, uiScope), MelmeTixProfileClient {
    /**
     * Mutable so that cleanup can clear it; if the profile block has not run yet when this is
     * null, it takes the no-token branch.
     */
    internal var accessTokenDelegate: AccessTokenDelegate? = accessTokenDelegate

    override fun cleanup() {
        // Only the delegate is cleared; the resolved profile and the stored pagination page are
        // left as they are.
        accessTokenDelegate = null
    }

    private var blockProfileIdsResponse: PaginationResponse<String>? = null
    /**
     * Last page fetched by getBlockedProfileList; its next and previous links drive NEXT and
     * PREVIOUS paging, and it is null until a page has been loaded.
     */
    private var blockedProfileResponse: PaginationResponse<BlockedInfo>? = null
    /**
     * Set by updateChatUserPic just before the profile is requested again.
     */
    internal var currentProfilePic: String? = null

    /**
     * Bridges the callback-style loaders into a suspending value: both branches pass a callback
     * that completes the deferred with the profile, or fails it with the error text or a default
     * message when the profile is null.
     */
    override val currentProfileOnce: Once<MelmeTixProfile> = suspendLazy {
        // Completed by the callback once the profile has been loaded or created
        val completeDeferredProfile = CompletableDeferred<MelmeTixProfile>()
        // The token is read when this block runs, not when the client is constructed.
        val accessToken: String? = accessTokenDelegate?.getAccessToken()
        val configuration = sdkConfigurationOnce()
        log(InternalMelmeTixProfileClientImpl::class.java, LogLevel.Debug) {
            "Access token available: ${!accessToken.isNullOrEmpty()}"
        }
        // Both a null token and an empty token lead to fetchCurrentProfile.
        if (accessToken.isNullOrEmpty()) {
            log(InternalMelmeTixProfileClientImpl::class.java, LogLevel.Error) {
                "Access token is missing, creating a new profile"
            }
            safeCallBack({ profile: MelmeTixProfile?, error: String? ->
                profile?.let { completeDeferredProfile.complete(it) }
                if (profile == null) {
                    completeDeferredProfile.completeExceptionally(MelmeTixException(error ?: "Failed to load the profile"))
                }
            }) {
                fetchCurrentProfile(configuration)
            }
        } else {
            safeCallBack({ profile: MelmeTixProfile?, error: String? ->
                profile?.let { completeDeferredProfile.complete(it) }
                if (profile == null) {
                    completeDeferredProfile.completeExceptionally(MelmeTixException(error ?: "Failed to load the profile"))
                }
            }) {
                // With a token, loading goes through CurrentProfileOnceBlock, invoked with the
                // resolved configuration.
                CurrentProfileOnceBlock(this, accessToken)(configuration)
            }
        }
        // Suspends until the callback completes the deferred; an error string is rethrown here as
        // a MelmeTixException.
        completeDeferredProfile.await()
    }

    /**
     * Built from the same Once value, so collectors see the profile that the lazy block produces.
     */
    override val currentProfileFlow: Flow<MelmeTixProfile> = currentProfileOnce.flow()

    override fun getCurrentUserDetails(melmeTixCallback: ((MelmeTixProfile?, String?) -> Unit)?) {
        safeCallBack(melmeTixCallback) {
            currentProfileOnce(true)
        }
    }

    override fun updateChatUserPic(url: String, callback: ((MelmeTixProfile?, String?) -> Unit)?) {
        safeCallBack(callback) {
            currentProfilePic = url
            this.currentProfileOnce(true)
        }
    }

    override fun updateChatNickname(nickname: String, callback: ((MelmeTixProfile?, String?) -> Unit)?) {
        safeCallBack(callback) { config ->
            log(InternalMelmeTixProfileClientImpl::class.java, LogLevel.Debug) { "Updating chat nickname: $nickname" }
            val currentProfile = currentProfileOnce()

            // Sends the current profile's id with the new nickname to the configuration's profile
            // URL, authenticated with that profile's token.
            val nicknameResult = networkApiClient.patch(
                url = config.profileUrl,
                body = mapOf("id" to currentProfile.id, "nickname" to nickname).toJsonString(),
                accessToken = currentProfile.accessToken
            )
            // The parsed patch response is not returned; the callback receives the result of
            // currentProfileOnce(true) instead.
            nicknameResult.processResult<MelmeTixProfile>()
            currentProfileOnce(true)
        }
    }

    override fun getProfileBlockIds(melmeTixCallback: (List<String?>?, String?) -> Unit) {
        safeCallBack(melmeTixCallback) {
            val currentProfile = currentProfileOnce()
            val blockIdsResult = networkApiClient.get(
                url = currentProfile.blockedProfileIdsUrl,
                accessToken = currentProfile.accessToken
            )
            val response = blockIdsResult.processResult<PaginationResponse<String>>()
            blockProfileIdsResponse = response
            response.results
        }
    }

    override fun getProfileBlockInfo(profileId: String, melmeTixCallback: (BlockedInfo?, String?) -> Unit) {
        safeCallBack(melmeTixCallback) {
            val currentProfile = currentProfileOnce()
            // For example, a template "x?blocked_profile_id={blocked_profile_id}" with profileId
            // "42" becomes "x?blocked_profile_id=42".
            val blockInfoUrl =
                currentProfile.blockProfileListTemplate.replace("{blocked_profile_id}", profileId)
            val blockInfoResult = networkApiClient.get(
                url = blockInfoUrl,
                accessToken = currentProfile.accessToken
            )
            val response = blockInfoResult.processResult<PaginationResponse<BlockedInfo>>()
            // Only the first match is reported, and the callback gets null when the page has no
            // results.
            response.results.firstOrNull()
        }
    }

    override fun blockProfile(profileId: String, melmeTixCallback: ((BlockedInfo?, String?) -> Unit)?) {
        safeCallBack(melmeTixCallback) {
            val currentProfile = currentProfileOnce()
            val blockResult = networkApiClient.post(
                url = currentProfile.blockProfileUrl,
                body = mapOf("blocked_profile_id" to profileId).toJsonString(),
                accessToken = currentProfile.accessToken
            )
            blockResult.processResult<BlockedInfo>()
        }
    }

    override fun getBlockedProfileList(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<BlockedInfo>?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback) {
            val currentProfile = currentProfileOnce()
            // FIRST removes the placeholder, so the same template used for single lookups requests
            // the unfiltered list; NEXT or PREVIOUS with no stored link yields null and ends in
            // the exception below.
            val listUrl = when (melmeTixPagination) {
                MelmeTixPagination.FIRST ->
                    currentProfile.blockProfileListTemplate.replace("{blocked_profile_id}", "")
                MelmeTixPagination.NEXT -> blockedProfileResponse?.next
                MelmeTixPagination.PREVIOUS -> blockedProfileResponse?.previous
            } ?: throw MelmeTixException("No More data to load")
            val blockListResult = networkApiClient.get(
                url = listUrl,
                accessToken = currentProfile.accessToken
            )
            val response = blockListResult.processResult<PaginationResponse<BlockedInfo>>()
            // Stored before the results are checked, so later NEXT and PREVIOUS calls page from
            // this response.
            blockedProfileResponse = response
            response.results ?: throw MelmeTixException("No More data to load")
        }
    }

    override fun updateUserCustomData(customData: String, melmeTixCallback: (MelmeTixProfile?, String?) -> Unit) {
        safeCallBack(melmeTixCallback) { config ->
            val currentProfile = currentProfileOnce()
            val patchResult = networkApiClient.patch(
                url = config.profileUrl,
                accessToken = currentProfile.accessToken,
                body = mapOf("id" to currentProfile.id, "custom_data" to customData).toJsonString()
            )
            patchResult.processResult<MelmeTixProfile>()
            currentProfileOnce(true)
        }
    }

    override fun unBlockProfile(blockId: String, melmeTixCallback: (MelmeTixEmptyResponse?, String?) -> Unit) {
        safeCallBack(melmeTixCallback) {
            val currentProfile = currentProfileOnce()
            // The id and a slash are appended directly, so a blockProfileUrl of "a/blocks/" with
            // blockId "7" gives "a/blocks/7/".
            val blockInfoUrl = currentProfile.blockProfileUrl + blockId + "/"
            val unBlockResult = networkApiClient.delete(
                url = blockInfoUrl,
                accessToken = currentProfile.accessToken
            )
            unBlockResult.processResult<MelmeTixEmptyResponse>()
        }
    }

    /**
     * Wraps a separate flow from the same Once into a Stream tied to uiScope.
     */
    override val profileStream: Stream<MelmeTixProfile> = currentProfileOnce.flow().toStream(uiScope)
}
