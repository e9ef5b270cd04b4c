/*
 * Records an emoji reaction with an optional action token, reaction id and user.
 */
package com.melmetix.engagementsdk.chat

data class ChatMessageReaction(
    val emojiId: String,
    var pubnubActionToken: Long? = null,
    var userReactionId: String?,
    var userId: String?
)
