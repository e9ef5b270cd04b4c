/*
 * Links one RBACProfile to one RBACRole within one RBACScope; only createdAt uses a renamed JSON
 * key.
 */
package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName

data class RoleAssignment(
    val id: String,
    val url: String,
    val rbacProfile: RBACProfile,
    @SerializedName("created_at")
    val createdAt: String,
    val rbacRole: RBACRole,
    val rbacScope: RBACScope
)
