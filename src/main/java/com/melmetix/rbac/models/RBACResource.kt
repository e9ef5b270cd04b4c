/*
 * Resource model delivered by getResources; created_at and scopes_url map to camelCase properties,
 * and every property is a non-null String.
 */
package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName

data class RBACResource(
        val id: String,
        val url: String,
        val name: String,
        val description: String,
        val kind: String,
        @SerializedName("created_at")
        val createdAt: String,
        @SerializedName("scopes_url")
        val scopesUrl: String,
)
