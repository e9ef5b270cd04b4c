/*
 * Fetches leaderboards, their entries and per-profile placements over the network and hands the
 * results to callbacks. Each public method wraps its work in safeCallBack, whose block receives a
 * pair. The pair's first item supplies the access token and profile id, and its second supplies
 * URL templates whose placeholders are filled before each GET. Replies are parsed by processResult
 * into the model types. The paged methods store the last PaginationResponse so NEXT and PREVIOUS
 * can follow its links, while FIRST, or having no stored page, starts again from the template URL.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.BaseClient
import com.melmetix.common.map
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.core.data.models.LeaderBoardEntry
import com.melmetix.engagementsdk.core.data.models.LeaderBoardForClient
import com.melmetix.engagementsdk.core.data.models.LeaderBoardResource
import com.melmetix.engagementsdk.core.data.models.LeaderboardClient
import com.melmetix.engagementsdk.core.data.models.ProgramModel
import com.melmetix.engagementsdk.widget.domain.LeaderBoardDelegate
import com.melmetix.network.NetworkApiClient
import com.melmetix.serialization.processResult
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class InternalMelmeTixLeaderBoardClient(
    configurationOnce: Once<SdkConfiguration>,
    currentProfileOnce: Once<MelmeTixProfile>,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    internal val networkApiClient: NetworkApiClient
) : BaseClient(configurationOnce, currentProfileOnce, sdkScope, uiScope),
    MelmeTixLeaderBoardClient {

    /**
     * Cursor for getProfileLeaderboards. One value is shared by every profileId and is replaced
     * after each page is parsed.
     */
    private var lastLeaderboardPage: PaginationResponse<LeaderBoardEntry>? = null
    /**
     * Cursor for getProfileLeaderboardViews, kept apart from lastLeaderboardPage so the two lists
     * page independently.
     */
    private var lastLeaderboardViewsPage: PaginationResponse<LeaderBoardEntry>? = null

    /**
     * Told about each leaderboard fetched by getLeaderboardClients. When it is null, results reach
     * only the callback.
     */
    var leaderboardDelegate: LeaderBoardDelegate? = null
    /**
     * Holds the last page of entries for each leaderboard id, written by getEntriesForLeaderBoard,
     * so each leaderboard keeps its own paging position.
     */
    internal var leaderBoardEntryResult: HashMap<String, PaginationResponse<LeaderBoardEntry>> = hashMapOf()

    override fun getEntriesForLeaderBoard(
        leaderBoardId: String,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<LeaderBoardEntry>?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback)
        {
            val url: String?
            var nextUrlCheck = false
            // A stored page exists only after an earlier fetch for this id was parsed. An empty id
            // never counts as having one.
            if (leaderBoardId.isNotEmpty()
                && leaderBoardEntryResult[leaderBoardId] != null
            ) nextUrlCheck = true

            // With no stored page, NEXT or PREVIOUS falls through to the first-page lookup, just
            // as FIRST does.
            if (nextUrlCheck && melmeTixPagination != MelmeTixPagination.FIRST) {
                url = when (melmeTixPagination) {
                    MelmeTixPagination.NEXT -> {
                        // This is null when the stored page carries no next link, for example on
                        // the last page. That case is handled below.
                        leaderBoardEntryResult[leaderBoardId]?.next
                    }
                    MelmeTixPagination.PREVIOUS -> {
                        leaderBoardEntryResult[leaderBoardId]?.previous
                    }
                    else -> {
                        it.second.leaderboardClientDetailUrlTemplate!!
                            .replace("{leaderboard_id}", leaderBoardId)
                    }
                }
            } else {
                // The first page is the leaderboard's entries URL, read from its details.
                url = networkApiClient.get(
                    it.second.leaderboardDetailUrlTemplate.replace("{leaderboard_id}", leaderBoardId)
                ).processResult<LeaderBoardResource>().entriesUrl
            }
            // A missing link throws before any request is sent, so the stored page is left
            // unchanged and repeating NEXT at the end throws again.
            url ?: throw Exception("No More data to load")
            val result = networkApiClient.get(
                url,
                it.first.accessToken
            )
            val data = result.processResult<PaginationResponse<LeaderBoardEntry>>()
            // The page is stored before its results are checked, so a page with null results still
            // moves the cursor.
            leaderBoardEntryResult[leaderBoardId] = data
            // The entry list is the block's result, and null results throw instead.
            data.results ?: throw Exception("No More data to load")
        }
    }

    override fun getLeaderBoardDetails(
        leaderBoardId: String,
        melmeTixCallback: (LeaderBoardResource?, String?) -> Unit
    ) {
        safeCallBack(
            melmeTixCallback,
        )
        {
            // This details request sends no access token, unlike the entries and profile requests.
            networkApiClient.get(
                it.second.leaderboardDetailsUrlTemplate.replace(
                    "{leaderboard_id}",
                    leaderBoardId
                )
            ).processResult<LeaderBoardResource>()
        }
    }

    override fun getLeaderBoardDetailsByCustomId(
        customId: String,
        melmeTixCallback: (LeaderBoardResource?, String?) -> Unit
    ) {
        safeCallBack(
            melmeTixCallback,
        )
        {
            // The lookup is by custom id through its own template, which uses a {cid} placeholder.
            networkApiClient.get(it.second.leaderboardDetailsbyIdUrlTemplate.replace("{cid}", customId))
                .processResult<LeaderBoardResource>()
        }
    }

    override fun getLeaderBoardEntryForCurrentUserProfile(
        leaderBoardId: String,
        melmeTixCallback: (LeaderBoardEntry?, String?) -> Unit
    ) {
        // Runs in sdkScope because the configuration-profile pair has to be awaited first. The
        // callback is then served by getLeaderBoardEntryForProfile.
        sdkScope.launch {
            // The pair's first item is the profile, and its id fills {profile_id}.
            val profile = configurationProfilePairOnce().first
            getLeaderBoardEntryForProfile(leaderBoardId, profile.id, melmeTixCallback)
        }
    }

    override fun getLeaderBoardEntryForProfile(
        leaderBoardId: String,
        profileId: String,
        melmeTixCallback: (LeaderBoardEntry?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback)
        {
            // Both placeholders are replaced. For example, id "lb1" and profile "p9" fill
            // {leaderboard_id} and {profile_id} in turn.
            networkApiClient.get(
                it.second.leaderboardForProfileUrlTemplate.replace(
                    "{leaderboard_id}",
                    leaderBoardId
                ).replace("{profile_id}", profileId),
                it.first.accessToken
            ).processResult<LeaderBoardEntry>()
        }
    }

    /// Program
    override fun getLeaderBoardsForProgram(
        programId: String,
        melmeTixCallback: (List<LeaderBoardResource>?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback)
        {
            val result = networkApiClient.get(
                it.second.programDetailUrlTemplate.replace(
                    "{program_id}",
                    programId
                )
            )
            // Only the program's leaderboards list is returned; the rest of ProgramModel is
            // dropped.
            result.processResult<ProgramModel>().leaderboards
        }
    }

    override fun getLeaderboardClients(leaderBoardId: List<String>, melmeTixCallback: (LeaderboardClient?, String?) -> Unit){
        // Sends one independent request per id. With two ids the callback can run twice, in
        // whichever order the replies arrive, and an empty list makes no request.
        for (i in 0 until leaderBoardId.size) {
            // The wrapped callback first passes the leaderboard's id, name, reward item and the
            // user's placement to the delegate, then hands the same LeaderboardClient on.
            safeCallBack(
                melmeTixCallback.map(uiScope){ leaderboardClient ->
                    leaderboardDelegate?.leaderBoard(
                        LeaderBoardForClient(
                            leaderboardClient.id, leaderboardClient.name, leaderboardClient.rewardItem
                        ), leaderboardClient.currentUserPlacement
                    )
                    leaderboardClient
                }
            ){ pair ->
                    val url = pair.second.leaderboardClientDetailUrlTemplate!!.replace(
                        "{leaderboard_id}", leaderBoardId[i])
                    val result = networkApiClient.get(
                        url,
                        pair.first.accessToken
                    )
                    result.processResult<LeaderboardClient>()
                }
        }
    }

    override fun getProfileLeaderboardViews(
        profileId: String, melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<LeaderBoardEntry>?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback)
        {
            // A null cursor or FIRST restarts from the profile template. Any other value follows a
            // link from the stored page.
            val url = if (lastLeaderboardViewsPage == null || melmeTixPagination == MelmeTixPagination.FIRST)
                it.second.profileLeaderboardsViewsUrlTemplate.replace("{profile_id}", profileId)
            else {
                if (melmeTixPagination == MelmeTixPagination.PREVIOUS) {
                    lastLeaderboardViewsPage?.previous
                } else {
                    // NEXT, and any value other than FIRST or PREVIOUS, takes the next link.
                    lastLeaderboardViewsPage?.next
                }
            }
            val response = networkApiClient.get(
                url ?: throw Exception("No More data to load"),
                it.first.accessToken
            )

            val pageData = response.processResult<PaginationResponse<LeaderBoardEntry>>()
            // The page is saved before results are checked, so a page with null results still
            // replaces the cursor.
            lastLeaderboardViewsPage = pageData
            pageData.results ?: throw Exception("No More data to load")
        }
    }

    override fun getProfileLeaderboards(
        profileId: String,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (List<LeaderBoardEntry>?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback)
        {
            // Pages the same way as getProfileLeaderboardViews, but through lastLeaderboardPage.
            val url = if (lastLeaderboardPage == null || melmeTixPagination == MelmeTixPagination.FIRST)
                it.second.profileLeaderboardsUrlTemplate.replace("{profile_id}", profileId)
            else {
                if (melmeTixPagination == MelmeTixPagination.PREVIOUS) {
                    lastLeaderboardPage?.previous
                } else {
                    lastLeaderboardPage?.next
                }
            }
            val result = networkApiClient.get(
                url ?: throw Exception("No More data to load"),
                it.first.accessToken
            )
            val pageData = result.processResult<PaginationResponse<LeaderBoardEntry>>()
            lastLeaderboardPage = pageData
            // Null results throw, after the cursor has already been updated.
            pageData.results ?: throw Exception("No More data to load")
        }
    }
}
