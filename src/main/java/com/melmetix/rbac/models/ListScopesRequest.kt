package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName as mpb

/**
 * resourceId defaults to null, so ListScopesRequest() names no resource.
 */
data class ListScopesRequest(@mpb("resource_id")
                             val resourceId: String? = null)
