/*
 * Describes a scope bound to one RBACResource; clientId, resourceKey and createdAt read snake_case
 * JSON keys through @SerializedName.
 */
package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName

data class RBACScope(
    val id: String,
    val url: String,
    @SerializedName("client_id")
    val clientId: String,
    val rbacResource: RBACResource,
    @SerializedName("resource_key")
    val resourceKey: String,
    @SerializedName("created_at")
    val createdAt: String
)
