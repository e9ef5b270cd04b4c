package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName as mpb

/**
 * All four fields are required; none has a default.
 */
data class AssignRoleRequestOptions(
        @mpb("profile_id")
        val profileId: String,
        @mpb("role_key")
        val roleKey: String,
        @mpb("resource_kind")
        val resourceKind: String,
        @mpb("resource_key")
        val resourceKey: String,
)
