package com.melmetix.common.model

import com.google.gson.annotations.SerializedName

/**
 * The current profile's block of another profile.
 */
data class BlockedInfo(
    @SerializedName("id") val id: String,
    @SerializedName("blocked_profile_id") val blockedProfileId: String,
    @SerializedName("blocked_by_profile_id") val blockedByProfileId: String? = null
)
