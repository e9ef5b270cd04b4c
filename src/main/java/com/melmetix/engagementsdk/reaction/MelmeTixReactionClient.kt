/*
 * Declares callback-based operations for creating, reading, updating, deleting and listing
 * reaction spaces and for reading reaction packs, plus a factory that returns the implementation.
 * Each operation reports through a two-argument callback: the first argument is a nullable result
 * and the second is a nullable String message. The factory builds an InternalReactionClient from
 * Once holders for the configuration and profile, two coroutine scopes and a network client.
 */
package com.melmetix.engagementsdk.reaction

import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.chatreaction.ReactionPack
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.engagementsdk.reaction.models.ReactionSpace
import com.melmetix.network.NetworkApiClient
import com.melmetix.reaction.CreateReactionSpaceRequest
import com.melmetix.reaction.GetReactionSpaceRequest
import com.melmetix.reaction.InternalReactionClient
import com.melmetix.reaction.UpdateReactionSpaceRequest
import com.melmetix.utils.Once
import kotlinx.coroutines.CoroutineScope

interface MelmeTixReactionClient {

    fun createReactionSpace(
        createReactionSpaceRequest: CreateReactionSpaceRequest,
        melmeTixCallback: (ReactionSpace?, String?) -> Unit
    )

    fun getReactionSpaceDetails(
        id: String,
        melmeTixCallback: (ReactionSpace?, String?) -> Unit
    )

    fun updateReactionSpace(
        updateReactionSpaceRequest: UpdateReactionSpaceRequest,
        melmeTixCallback: (ReactionSpace?, String?) -> Unit
    )

    /**
     * Unlike the other operations, the callback parameter itself is nullable here, so a caller may
     * pass null instead of a listener.
     */
    fun deleteReactionSpace(
        id: String,
        melmeTixCallback: ((MelmeTixEmptyResponse?, String?) -> Unit)?
    )

    fun getReactionSpaces(
        request: GetReactionSpaceRequest,
        melmeTixCallback: (List<ReactionSpace>?, String?) -> Unit
    )

    /**
     * Takes a pagination value and yields a list, while getReactionPackDetails looks up a single
     * pack by its id.
     */
    fun getReactionPacks(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<ReactionPack>?, String?) -> Unit
    )

    fun getReactionPackDetails(
        reactionPackId: String,
        melmeTixCallback: (ReactionPack?, String?) -> Unit
    )

    companion object {
        // Each call constructs a new InternalReactionClient. The configuration and profile are
        // handed over as Once holders rather than as resolved values.
        fun getInstance(
            configurationOnce: Once<SdkConfiguration>,
            currentProfileOnce: Once<MelmeTixProfile>,
            sdkScope: CoroutineScope,
            uiScope: CoroutineScope,
            networkApiClient: NetworkApiClient
        ): MelmeTixReactionClient {
            // InternalReactionClient takes the UI scope before the SDK scope
            return InternalReactionClient(
                configurationOnce,
                currentProfileOnce,
                uiScope,
                sdkScope,
                networkApiClient
            )
        }
    }
}
