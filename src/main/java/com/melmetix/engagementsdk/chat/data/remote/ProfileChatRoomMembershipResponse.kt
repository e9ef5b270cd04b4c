/*
 * Models one chat room membership record parsed from JSON, with each snake_case key bound to a
 * Kotlin property by its SerializedName annotation.
 */
package com.melmetix.engagementsdk.chat.data.remote

import com.melmetix.engagementsdk.MelmeTixProfile
import com.google.gson.annotations.SerializedName

/**
 * Only profile and addedBy are nullable, so a record without either profile can still be
 * represented.
 */
data class ProfileChatRoomMembershipResponse(
    @SerializedName("id") val id: String,
    @SerializedName("chat_room") val chatRoom: ChatRoom,
    @SerializedName("url") val url: String,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("profile") val profile: MelmeTixProfile?=null,
    @SerializedName("added_by") val addedBy: MelmeTixProfile?=null
)
