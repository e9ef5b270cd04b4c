/*
 * Wraps a single assignedRoleId string as the options for an unassign request.
 */
package com.melmetix.rbac.models

data class UnAssignRoleRequestOptions(
    val assignedRoleId: String
)
