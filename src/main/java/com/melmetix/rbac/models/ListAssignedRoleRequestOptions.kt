package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName as mpb

/**
 * Both filters default to null, so ListAssignedRoleRequestOptions() sets neither.
 */
data class ListAssignedRoleRequestOptions(
        @mpb("profile_id")
        val profileId: String? = null,
        @mpb("resource_key")
        val resourceKey: String? = null)
