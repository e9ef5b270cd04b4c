package com.melmetix.engagementsdk.publicapis

import com.google.gson.annotations.SerializedName

/**
 * Whether a profile is muted in a chat room.
 */
data class ChatProfileMuteStatus(@SerializedName("is_muted") val isMuted: Boolean)
