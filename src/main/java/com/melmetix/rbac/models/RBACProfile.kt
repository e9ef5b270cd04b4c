/*
 * Profile model whose created_at, custom_id and custom_data keys map to camelCase properties
 * through Gson's SerializedName.
 */
package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName

/**
 * Only customId and customData are nullable; both default to null.
 */
data class RBACProfile(
        val id: String,
        val url: String,
        @SerializedName("created_at")
        val createdAt: String,
        val nickname: String,
        @SerializedName("custom_id")
        val customId: String? = null,
        @SerializedName("custom_data")
        val customData: String? = null,
)
