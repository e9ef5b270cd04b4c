package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName as mpb

/**
 * customId and customData are the only optional fields, both defaulting to null.
 */
data class RBACProfile(
        val id: String,
        val url: String,
        @mpb("created_at")
        val createdAt: String,
        val nickname: String,
        @mpb("custom_id")
        val customId: String? = null,
        @mpb("custom_data")
        val customData: String? = null,
)
