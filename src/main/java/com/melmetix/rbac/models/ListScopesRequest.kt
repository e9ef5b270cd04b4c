/*
 * Optional argument to getScopes holding a nullable resource ID, serialized as resource_id.
 */
package com.melmetix.rbac.models

import com.google.gson.annotations.SerializedName

data class ListScopesRequest(@SerializedName("resource_id")
                             val resourceId: String? = null)
