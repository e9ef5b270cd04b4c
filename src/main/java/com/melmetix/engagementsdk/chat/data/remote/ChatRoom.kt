package com.melmetix.engagementsdk.chat.data.remote

import com.google.gson.annotations.SerializedName
import com.melmetix.engagementsdk.chat.Visibility

/**
 * A chat room: its realtime channel and the endpoints of its messages.
 */
data class ChatRoom(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String? = null,
    @SerializedName("visibility") val visibility: Visibility? = null,
    @SerializedName("channels") val channels: ChatRoomChannels? = null,
    @SerializedName("chatroom_messages_url") val chatroomMessageUrl: String? = null,
    @SerializedName("chatroom_messages_count_url") val chatroomMessagesCountUrl: String,
    @SerializedName("upload_url") val uploadUrl: String,
    @SerializedName("token_gates") val tokenGates: List<ChatRoomTokenGate>? = null
)

data class ChatRoomChannels(@SerializedName("chat") val chat: String? = null)

/**
 * A condition to join a room: holding a token of the contract on the network.
 */
data class ChatRoomTokenGate(
    @SerializedName("contract_address") val contractAddress: String,
    @SerializedName("network_type") val networkType: String
)

/**
 * A profile's membership of a room.
 */
data class ChatRoomMembership(
    @SerializedName("id") val id: String,
    @SerializedName("url") val url: String? = null,
    @SerializedName("profile") val profile: com.melmetix.engagementsdk.MelmeTixProfile? = null
)

/**
 * An uploaded image: image_url is where the service keeps it.
 */
data class ImageResource(
    @SerializedName("id") val id: String? = null,
    @SerializedName("image_url") val image_url: String
)
