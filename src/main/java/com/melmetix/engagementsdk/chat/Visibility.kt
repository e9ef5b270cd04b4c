package com.melmetix.engagementsdk.chat

import com.google.gson.annotations.SerializedName

/**
 * Who may see a chat room.
 */
enum class Visibility {
    @SerializedName("everyone") everyone,
    @SerializedName("members") members
}
