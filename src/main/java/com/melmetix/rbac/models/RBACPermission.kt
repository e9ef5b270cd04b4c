/*
 * Permission model delivered by getPermissions; createdAt is read from created_at and kept as a
 * raw string.
 */
package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName

data class RBACPermission(
        val id: String,
        val name: String,
        val description: String,
        val key: String,
        @SerializedName("created_at")
        val createdAt: String,
)
