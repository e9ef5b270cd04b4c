/*
 * Holds a pin in the realtime channel's JSON names and in the plain form listeners receive, with
 * toPinMessageInfo turning one into the other.
 */
package com.melmetix.engagementsdk.chat.data.remote

import com.google.gson.annotations.SerializedName
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

/**
 * A message pinned in a room.
 */
data class PinMessageInfo(
    val id: String,
    val chatRoomId: String?,
    val messagePayload: MelmeTixChatMessage?,
    val pinnedById: String?
)

/**
 * A pin as the realtime channel sends it.
 */
data class PubnubPinMessageInfo(
    @SerializedName("id") val id: String,
    @SerializedName("chat_room_id") val chatRoomId: String? = null,
    @SerializedName("message_payload") val messagePayload: MelmeTixChatMessage? = null,
    @SerializedName("pinned_by_id") val pinnedById: String? = null
)

/**
 * Copies by position: chatRoomId and pinnedById are both String?, so reordering either constructor
 * would swap them without a compile error.
 */
fun PubnubPinMessageInfo.toPinMessageInfo() = PinMessageInfo(id, chatRoomId, messagePayload, pinnedById)
