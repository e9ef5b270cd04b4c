package com.melmetix.common.clients

import com.melmetix.common.AccessTokenDelegate
import com.melmetix.common.model.BlockedInfo
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.Stream
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkApiClient
import com.melmetix.utils.Once
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Callback methods report through a pair of nullable values, a result and an error message. Some
 * accept a null callback, which lets a caller fire the request without listening for the outcome.
 */
interface MelmeTixProfileClient {
    /**
     * Fetch the current [MelmeTixProfile]
     */
    val currentProfileOnce: Once<MelmeTixProfile>

    /**
     * Flow of the current [MelmeTixProfile]
     */
    val currentProfileFlow: Flow<MelmeTixProfile>

    /**
     * To fetch list of profiles you have blocked
     */
    fun getBlockedProfileList(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<BlockedInfo>?, String?) -> Unit
    )

    /**
     * To fetch the id's for profiles you have blocked
     */
    fun getProfileBlockIds(melmeTixCallback: (List<String?>?, error: String?) -> Unit)

    /**
     * To receive a [Stream] of the user's profile
     */
    val profileStream: Stream<MelmeTixProfile>

    /**
     * To fetch [BlockedInfo] for a [profileId]
     */
    fun getProfileBlockInfo(
        profileId: String,
        melmeTixCallback: (BlockedInfo?, error: String?) -> Unit
    )

    /**
     * To block a profile by providing the [profileId]
     */
    fun blockProfile(
        profileId: String,
        melmeTixCallback: ((BlockedInfo?, error: String?) -> Unit)?
    )

    /**
     * To unblock a profile by providing [blockId]
     */
    fun unBlockProfile(
        blockId: String,
        melmeTixCallback: (MelmeTixEmptyResponse?, error: String?) -> Unit
    )

    /**
     * To update custom data of the user
     */
    fun updateUserCustomData(
        customData: String,
        melmeTixCallback: (MelmeTixProfile?, error: String?) -> Unit
    )

    /**
     * To fetch current logged in user details
     */
    fun getCurrentUserDetails(
        melmeTixCallback: ((MelmeTixProfile?, error: String?) -> Unit)?
    )

    /**
     * To update the nickname of the currently logged in profile
     */
    fun updateChatNickname(
        nickname: String,
        callback: ((MelmeTixProfile?, error: String?) -> Unit)?
    )

    /**
     * Updates user's pic
     * @param url : avatar url to show user profile picture.
     * @param callback closure for success or failure callback. On success it will return MelmeTixProfile instance or else error.
     * @return void
     */
    fun updateChatUserPic(
        url: String,
        callback: ((MelmeTixProfile?, error: String?) -> Unit)?
    )

    /**
     * Lifecycle hook with no arguments. Implementations decide what to release.
     */
    fun cleanup()

    companion object {
        // Every call builds a new implementation, so callers that need shared state must keep the
        // returned client themselves. The access token delegate may be null.
        fun getInstance(
            configurationOnce: Once<SdkConfiguration>,
            uiScope: CoroutineScope,
            sdkScope: CoroutineScope,
            networkApiClient: NetworkApiClient,
            accessTokenDelegate: AccessTokenDelegate?
        ): MelmeTixProfileClient {
            // Arguments go to the implementation with sdkScope before uiScope, the reverse of this
            // method's parameter order. Keep both orders in step when either signature changes.
            return InternalMelmeTixProfileClientImpl(
                configurationOnce,
                sdkScope,
                uiScope,
                networkApiClient,
                accessTokenDelegate
            )
        }
    }
}
