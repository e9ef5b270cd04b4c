/*
 * Arguments for createRoleAssignment; Gson writes each property under the snake_case key given in
 * its SerializedName.
 */
package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName

/**
 * All four fields are non-null, so an assignment names one profile, one role and one resource by
 * kind and key.
 */
data class AssignRoleRequestOptions(
        @SerializedName("profile_id")
        val profileId: String,
        @SerializedName("role_key")
        val roleKey: String,
        @SerializedName("resource_kind")
        val resourceKind: String,
        @SerializedName("resource_key")
        val resourceKey: String,
)
