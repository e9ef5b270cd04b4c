package com.melmetix.engagementsdk.chat.chatreaction

import com.google.gson.annotations.SerializedName

/**
 * A named set of reactions (emoji images) that users can add.
 */
data class ReactionPack(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("emojis") val emojis: List<Reaction> = emptyList()
)

data class Reaction(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String? = null,
    @SerializedName("file") val file: String? = null
)
