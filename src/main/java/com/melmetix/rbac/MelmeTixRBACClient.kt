/*
 * Declares the RBAC operations: paged listing of scopes, resources, permissions, roles and role
 * assignments, plus creating and deleting a role assignment. Every method returns Unit and hands
 * its outcome to a callback that takes a nullable result and a nullable String, so results arrive
 * only through that callback. The listing calls take a MelmeTixPagination and deliver a
 * PaginationResponse of the matching model.
 */
package com.melmetix.rbac

import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.rbac.models.AssignRoleRequestOptions
import com.melmetix.rbac.models.ListAssignedRoleRequestOptions
import com.melmetix.rbac.models.ListScopesRequest
import com.melmetix.rbac.models.RBACPermission
import com.melmetix.rbac.models.RBACResource
import com.melmetix.rbac.models.RBACRole
import com.melmetix.rbac.models.RBACScope
import com.melmetix.rbac.models.RoleAssignment
import com.melmetix.rbac.models.UnAssignRoleRequestOptions
import com.melmetix.utils.PaginationResponse

interface MelmeTixRBACClient {
    /**
     * listScopesRequest defaults to null but comes before required parameters, so a caller who
     * omits it must pass the later arguments by name.
     */
    fun getScopes(
        listScopesRequest: ListScopesRequest? = null,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (PaginationResponse<RBACScope>?, String?) -> Unit
    )

    /**
     * Unlike getScopes and getAssignedRoles, this and the next two listing calls take no filter,
     * only the page and the callback.
     */
    fun getResources(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (PaginationResponse<RBACResource>?, String?) -> Unit
    )

    fun getPermissions(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (PaginationResponse<RBACPermission>?, String?) -> Unit
    )

    fun getRoles(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (PaginationResponse<RBACRole>?, String?) -> Unit
    )

    /**
     * Both fields of ListAssignedRoleRequestOptions default to null, so an empty options object is
     * accepted.
     */
    fun getAssignedRoles(
        listAssignedRoleRequestOptions: ListAssignedRoleRequestOptions,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (PaginationResponse<RoleAssignment>?, String?) -> Unit
    )

    /**
     * Takes no pagination and yields one RoleAssignment.
     */
    fun createRoleAssignment(
        assignRoleRequestOptions: AssignRoleRequestOptions,
        melmeTixCallback: (RoleAssignment?, String?) -> Unit
    )

    /**
     * Unlike createRoleAssignment, this callback carries MelmeTixEmptyResponse, not a
     * RoleAssignment.
     */
    fun deleteRoleAssignment(
        unAssignRoleRequestOptions: UnAssignRoleRequestOptions,
        melmeTixCallback: (MelmeTixEmptyResponse?, String?) -> Unit
    )
}
