package com.melmetix.engagementsdk.chat.data.remote

import com.melmetix.engagementsdk.MelmeTixProfile
import com.google.gson.annotations.SerializedName as mpb

/**
 * profile and addedBy default to null and may be absent; every other field is required.
 */
data class ProfileChatRoomMembershipResponse(
    @mpb("id") val id: String,
    @mpb("chat_room") val chatRoom: ChatRoom,
    @mpb("url") val url: String,
    @mpb("created_at") val createdAt: String,
    @mpb("profile") val profile: MelmeTixProfile?=null,
    @mpb("added_by") val addedBy: MelmeTixProfile?=null
)
