/*
 * Fetches one page of a profile's chat room memberships and returns the chat rooms in it. The
 * first page's URL comes from the SDK configuration. NEXT and PREVIOUS use the links of the page
 * the client saved on its last call, so FIRST must run before either can find a URL. The body is
 * parsed on the Default dispatcher and saved back to the client for the following page request.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.reflect.TypeToken
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.chat.data.remote.ProfileChatRoomMembershipResponse
import com.melmetix.engagementsdk.publicapis.ProfileChatRoomMembershipRequestOption
import com.melmetix.network.NetworkResult
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Returns null when the requested page has no url
suspend fun InternalMelmeTixChatClient.getProfileChatRoomMemberships(
    membershipOption: ProfileChatRoomMembershipRequestOption,
    profileAndConfig: Pair<MelmeTixProfile, SdkConfiguration>
): List<ChatRoom>? {
    val url: String? = when (membershipOption.melmeTixPagination) {
        MelmeTixPagination.FIRST -> {
            profileAndConfig.second.chatRoomMembershipUrl
        }
        MelmeTixPagination.NEXT -> {
            // With no saved page yet, the safe call gives null and the function returns null.
            profileChatRoomMembershipResponse?.next
        }
        MelmeTixPagination.PREVIOUS -> {
            profileChatRoomMembershipResponse?.previous
        }
    }
    url?.let { theUrl ->
        val param: MutableList<Pair<String, String>> = mutableListOf()
        membershipOption.chatRoomId?.let {
            param.add("chat_room_id" to it)
        }
        // Each id adds its own profile_id pair, so two ids send that key twice.
        membershipOption.profileIds?.let {
            it.forEach { eachProfileId ->
                param.add("profile_id" to eachProfileId)
            }
        }

        val pagedResponseJson = networkApiClient.get(theUrl, profileAndConfig.first.accessToken, param)
        pagedResponseJson.log(LogLevel.Debug) { "Process Result: $pagedResponseJson" }

        val pagedResponse = withContext(Dispatchers.Default) {
            log(LogLevel.Debug) { "Type: ${PaginationResponse::class} , network Result: $pagedResponseJson " }

            // The TypeToken keeps the generic argument, so Gson builds the nested
            // ProfileChatRoomMembershipResponse objects.
            val responseType = object : TypeToken<PaginationResponse<ProfileChatRoomMembershipResponse>>() {}.type
            val response: PaginationResponse<ProfileChatRoomMembershipResponse> = when (pagedResponseJson) {
                is NetworkResult.Success -> {
                    // An empty success body is replaced by an empty JSON object before parsing.
                    gson.fromJson(
                        pagedResponseJson.data.ifEmpty { "{}" },
                        responseType
                    )
                }
                is NetworkResult.Error -> {
                    // HTTP errors become a MelmeTixException carrying the error body. Network and
                    // unknown errors rethrow their own exception.
                    throw when (pagedResponseJson) {
                        is NetworkResult.Error.HttpError -> MelmeTixException(
                            pagedResponseJson.errorBody ?: "Some Error has Occurred"
                        )
                        is NetworkResult.Error.NetworkError -> pagedResponseJson.exception
                        is NetworkResult.Error.UnknownError -> pagedResponseJson.exception
                    }
                }
                else -> {
                    // Reached for any NetworkResult that is neither Success nor Error.
                    throw MelmeTixException("Unknown Error has occurred")
                }
            }
            response
        }
        // Saving the page is what lets a later NEXT or PREVIOUS call find its URL. It only runs
        // after a successful parse, so a thrown error leaves the earlier page in place.
        profileChatRoomMembershipResponse = pagedResponse
        return pagedResponse.results.map { it.chatRoom }
    } ?: return null
}
