/*
 * Loads, creates and updates chat rooms and lists a profile's rooms; each public method hands its
 * callback and a block to safeCallBack from BaseClient, and the block passes its argument on to a
 * helper. Creating and updating share updateOrCreateChatRoom and differ only in the room id given:
 * null when creating, the existing id when updating.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.BaseClient
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.engagementsdk.chat.data.remote.ChatRoomTokenGate
import com.melmetix.engagementsdk.chat.data.remote.ProfileChatRoomMembershipResponse
import com.melmetix.engagementsdk.publicapis.ProfileChatRoomMembershipRequestOption
import com.melmetix.network.NetworkApiClient
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse
import kotlinx.coroutines.CoroutineScope

/**
 * The chat rooms themselves: loading, creating and updating them, and the rooms a profile is in.
 */
class InternalMelmeTixChatClient internal constructor(
    configurationOnce: Once<SdkConfiguration?>,
    currentProfileOnce: Once<MelmeTixProfile>,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    internal val networkApiClient: NetworkApiClient
) : BaseClient(configurationOnce, currentProfileOnce, sdkScope, uiScope) {

    /**
     * The last page of memberships loaded, for NEXT and PREVIOUS.
     */
    internal var profileChatRoomMembershipResponse: PaginationResponse<ProfileChatRoomMembershipResponse>? = null

    /**
     * fetchChatRoom also receives this client itself.
     */
    fun getChatRoom(id: String, callback: (ChatRoom?, String?) -> Unit) =
        safeCallBack(callback) { fetchChatRoom(this, id, it) }

    fun createChatRoom(
        title: String,
        visibility: Visibility,
        tokenGates: List<ChatRoomTokenGate> = emptyList(),
        callback: (ChatRoom?, String?) -> Unit
    ) = safeCallBack(callback) { updateOrCreateChatRoom(it, null, title, visibility, tokenGates) }

    /**
     * Same helper as createChatRoom with chatRoomId in place of null; title, visibility and gates
     * are all passed again, so leaving out tokenGates passes an empty list.
     */
    fun updateChatRoom(
        chatRoomId: String,
        title: String,
        visibility: Visibility,
        tokenGates: List<ChatRoomTokenGate> = emptyList(),
        callback: (ChatRoom?, String?) -> Unit
    ) = safeCallBack(callback) { updateOrCreateChatRoom(it, chatRoomId, title, visibility, tokenGates) }

    fun getProfileChatRoomList(
        option: ProfileChatRoomMembershipRequestOption,
        callback: (List<ChatRoom>?, String?) -> Unit
    ) = safeCallBack(callback) { getProfileChatRoomMemberships(option, it) }
}
