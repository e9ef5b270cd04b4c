/*
 * Serves the reaction client API by forwarding each call to one of two repositories, each built on
 * first use from the current profile's access token and URLs from the SDK configuration. Every
 * public method hands its callback and a work block to safeCallBack, and the block returns the
 * value for that call. Two mutable fields hold pagination state: the last reaction pack page, and
 * the last reaction space page for each space-and-group pair. NEXT and PREVIOUS read links from
 * these stored pages, so they depend on an earlier FIRST call having filled them.
 */
package com.melmetix.reaction

import com.melmetix.BaseClient
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.chatreaction.ReactionPack
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.engagementsdk.reaction.MelmeTixReactionClient
import com.melmetix.engagementsdk.reaction.models.ReactionSpace
import com.melmetix.network.NetworkApiClient
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.suspendLazy
import com.melmetix.common.MelmeTixCallback
import kotlinx.coroutines.CoroutineScope

internal class InternalReactionClient(
    configurationOnce: Once<SdkConfiguration?>,
    currentProfileOnce: Once<MelmeTixProfile>,
    uiScope: CoroutineScope,
    sdkScope: CoroutineScope,
    private val networkApiClient: NetworkApiClient,
) : BaseClient(configurationOnce, currentProfileOnce, sdkScope, uiScope), MelmeTixReactionClient {

    private val reactionRepositoryOnce = suspendLazy {
        // Both the profile and the configuration are awaited before the repository is built,
        // because its token, client id and URLs come from them.
        val (profile, config) = getConfigurationProfilePairOnce()()
        ReactionRepository(
            profile.accessToken,
            config.clientId,
            config.reactionSpacesUrl,
            config.reactionSpaceDetailUrlTemplate,
            networkApiClient
        )
    }

    private val reactionPackRepositoryOnce = suspendLazy {
        val (profile, config) = getConfigurationProfilePairOnce()()
        // The detail URL template is passed before the list URL here, the reverse of the order
        // used for ReactionRepository.
        ReactionPackRepository(
            profile.accessToken,
            config.reactionPackDetailUrlTemplate,
            config.reactionPacksUrl,
            networkApiClient
        )
    }

    /**
     * Stays null until the first getReactionPacks call. Until then, NEXT or PREVIOUS resolves to a
     * null url, which makes the same request as FIRST.
     */
    private var reactionPackResults: PaginationResponse<ReactionPack>? = null
    /**
     * Each key holds only the most recent page for that key, because every fetch overwrites it.
     */
    private var reactionSpaceListResponse: HashMap<String, PaginationResponse<ReactionSpace>> =
        hashMapOf()

    override fun getReactionPacks(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: MelmeTixCallback<List<ReactionPack>>
    ) {
        safeCallBack(melmeTixCallback) {
            val reactionPackRepository = reactionPackRepositoryOnce()
            val url =
                when (melmeTixPagination) {
                    MelmeTixPagination.FIRST -> null
                    MelmeTixPagination.NEXT -> reactionPackResults?.next
                    MelmeTixPagination.PREVIOUS -> reactionPackResults?.previous
                }
            // The page is stored before its results are returned, so the next NEXT call continues
            // from it. A FIRST call overwrites the stored page and resets the position.
            reactionPackResults = reactionPackRepository.getReactionPacks(url)
            reactionPackResults?.results
        }
    }

    override fun getReactionSpaces(
        request: GetReactionSpaceRequest,
        melmeTixCallback: MelmeTixCallback<List<ReactionSpace>>
    ) {
        safeCallBack(melmeTixCallback) {
            val reactionRepository = reactionRepositoryOnce()
            // pagination state is kept per reaction space and target group
            val cacheKey = request.reactionSpaceId + "_" + request.targetGroupId
            val url =
                when (request.melmeTixPagination) {
                    MelmeTixPagination.FIRST -> null
                    MelmeTixPagination.NEXT -> reactionSpaceListResponse[cacheKey]?.next
                    MelmeTixPagination.PREVIOUS -> reactionSpaceListResponse[cacheKey]?.previous
                }
            val listOfReactionSpaces = reactionRepository.getListOfReactionSpaces(
                url, request.targetGroupId, request.reactionSpaceId
            )
            // Only the page for this key is replaced, and pages for other keys stay as they were.
            reactionSpaceListResponse[cacheKey] = listOfReactionSpaces
            listOfReactionSpaces.results
        }
    }

    override fun getReactionSpaceDetails(
        id: String,
        melmeTixCallback: MelmeTixCallback<ReactionSpace>
    ) {
        safeCallBack(melmeTixCallback) {
            val reactionRepository = reactionRepositoryOnce()
            // Fetches a single reaction space by id. No pagination state is read or written.
            reactionRepository.reactionSpaceDetail(id)
        }
    }

    override fun createReactionSpace(
        createReactionSpaceRequest: CreateReactionSpaceRequest,
        melmeTixCallback: MelmeTixCallback<ReactionSpace>
    ) {
        safeCallBack(melmeTixCallback) {
            val reactionRepository = reactionRepositoryOnce()
            // Only the name, target group and pack ids are taken from the request and sent to the
            // repository.
            reactionRepository.createReactionSpace(
                createReactionSpaceRequest.name,
                createReactionSpaceRequest.targetGroupId,
                createReactionSpaceRequest.reactionsPackIds
            )
        }
    }

    override fun updateReactionSpace(
        updateReactionSpaceRequest: UpdateReactionSpaceRequest,
        melmeTixCallback: MelmeTixCallback<ReactionSpace>
    ) {
        safeCallBack(melmeTixCallback) {
            val reactionRepository = reactionRepositoryOnce()
            // Only the id and the pack ids are sent from the update request.
            reactionRepository.updateReactionSpace(
                updateReactionSpaceRequest.id,
                updateReactionSpaceRequest.reactionsPackIds
            )
        }
    }

    override fun deleteReactionSpace(
        id: String,
        melmeTixCallback: MelmeTixCallback<MelmeTixEmptyResponse>?
    ) {
        // This callback may be null, and it is passed to safeCallBack as given.
        safeCallBack(melmeTixCallback) {
            val reactionRepository = reactionRepositoryOnce()
            reactionRepository.deleteReactionSpace(id)
        }
    }

    override fun getReactionPackDetails(
        reactionPackId: String,
        melmeTixCallback: MelmeTixCallback<ReactionPack>
    ) {
        safeCallBack(melmeTixCallback) {
            val reactionPackRepository = reactionPackRepositoryOnce()
            // Uses the pack repository, not the reaction repository, and leaves the stored pack
            // page unchanged.
            reactionPackRepository.getReactionPackDetails(reactionPackId)
        }
    }
}
