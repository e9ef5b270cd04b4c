/*
 * Options for getAssignedRoles; both fields are optional, default to null, and map to profile_id
 * and resource_key.
 */
package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName

data class ListAssignedRoleRequestOptions(
        @SerializedName("profile_id")
        val profileId: String? = null,
        @SerializedName("resource_key")
        val resourceKey: String? = null)
