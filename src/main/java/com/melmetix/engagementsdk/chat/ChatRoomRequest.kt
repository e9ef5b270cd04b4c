/*
 * Holds the fields of a chat room request that Gson maps to the JSON keys title, visibility and
 * token_gates.
 */
package com.melmetix.engagementsdk.chat

import com.google.gson.annotations.SerializedName
import com.melmetix.engagementsdk.chat.data.remote.ChatRoomTokenGate

/**
 * Every field is nullable, and tokenGates defaults to null so callers may leave it out.
 */
data class ChatRoomRequest(
    @SerializedName("title")
    var title: String?,
    @SerializedName("visibility")
    var visibility: Visibility?,
    @SerializedName("token_gates")
    var tokenGates: List<ChatRoomTokenGate>? = null
)
