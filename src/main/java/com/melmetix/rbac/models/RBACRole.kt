/*
 * Holds one role and its list of permissions; @SerializedName binds clientId, createdAt and
 * isActive to snake_case JSON keys, and createdAt stays a raw String.
 */
package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName

data class RBACRole(
    val id: String,
    val url: String,
    val name: String,
    @SerializedName("client_id")
    val clientId: String,
    val description: String,
    val key: String,
    val rbacPermissions: List<RBACPermission>,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("is_active")
    val isActive: Boolean
)
