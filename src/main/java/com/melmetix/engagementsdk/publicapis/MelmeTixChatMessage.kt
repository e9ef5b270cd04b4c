/*
 * A Gson-serialized chat message. Only the four constructor properties take part in the data
 * class's equals, hashCode, copy and toString; the body properties do not, so two messages with
 * the same text but different ids are equal. Properties marked @Transient are left out of Gson's
 * JSON.
 */
package com.melmetix.engagementsdk.publicapis

import com.google.gson.annotations.SerializedName
import com.melmetix.common.model.PubnubChatEventType

/**
 * A chat message, as sent and as received (the service's names are the serialized ones).
 */
data class MelmeTixChatMessage(
    @SerializedName("message") var message: String? = null,
    @SerializedName("image_url") var imageUrl: String? = null,
    @SerializedName("image_width") var imageWidth: Int? = null,
    @SerializedName("image_height") var imageHeight: Int? = null
) {
    @SerializedName("id") var id: String? = null
    /**
     * Not read from JSON; ChatView drops messages where this is MESSAGE_DELETED when hiding
     * deleted ones.
     */
    @Transient var messageEvent: PubnubChatEventType? = null
    @SerializedName("custom_data") var customData: String? = null
    @SerializedName("sender_id") var senderId: String? = null
    @SerializedName("sender_nickname") var nickname: String? = null
    @SerializedName("sender_image_url") var profilePic: String? = null
    @Transient var isFromMe: Boolean = false
    @SerializedName("timestamp") var timeStamp: String? = null
    @SerializedName("quote_message") var quoteMessage: MelmeTixChatMessage? = null
    @SerializedName("client_message_id") var clientMessageId: String? = null
    @SerializedName("chat_room_id") var chatRoomId: String? = null
    /**
     * Values are typed Any, so Gson gives JSON numbers here as Double.
     */
    @SerializedName("message_metadata") var messageMetadata: Map<String, Any>? = null
    @SerializedName("filtered_message") var filteredMessage: String? = null
    @SerializedName("content_filter") var contentFilter: List<String>? = null
    @SerializedName("quote_message_id") var quoteMessageID: String? = null
    @SerializedName("parent_message_id") var parentMessageId: String? = null
}
