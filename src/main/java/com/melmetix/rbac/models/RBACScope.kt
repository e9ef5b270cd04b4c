package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName as mpb

/**
 * createdAt stays a plain String and is never parsed into a date here.
 */
data class RBACScope(
    val id: String,
    val url: String,
    @mpb("client_id")
    val clientId: String,
    val rbacResource: RBACResource,
    @mpb("resource_key")
    val resourceKey: String,
    @mpb("created_at")
    val createdAt: String
)
