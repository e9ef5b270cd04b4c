/*
 * Implements the RBAC client: it pages through resources, roles, permissions, scopes and role
 * assignments, and creates or deletes role assignments through the network client. Every method
 * runs its request inside safeCallBack, whose block gets keyObjects. Its first element supplies
 * the access token and profile id, and its second supplies the endpoint URLs and client id. List
 * methods cache the last page they received, so a later NEXT or PREVIOUS call follows that page's
 * links. FIRST, or having no cached page, restarts from the base URL. Scopes and assigned roles
 * keep one cached page per request, keyed by the request's toString output.
 */
package com.melmetix.rbac

import com.melmetix.BaseClient
import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.chat.data.remote.MelmeTixPagination
import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.network.NetworkApiClient
import com.melmetix.rbac.models.AssignRoleRequestOptions
import com.melmetix.rbac.models.ListAssignedRoleRequestOptions
import com.melmetix.rbac.models.ListScopesRequest
import com.melmetix.rbac.models.RBACPermission
import com.melmetix.rbac.models.RBACResource
import com.melmetix.rbac.models.RBACRole
import com.melmetix.rbac.models.RBACScope
import com.melmetix.rbac.models.RoleAssignment
import com.melmetix.rbac.models.UnAssignRoleRequestOptions
import com.melmetix.serialization.processResult
import com.melmetix.serialization.toJsonString
import com.melmetix.utils.Once
import com.melmetix.utils.PaginationResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Combines BaseClient's shared configuration, profile and coroutine scopes with a NetworkApiClient
 * to serve the MelmeTixRBACClient interface.
 */
internal class InternalMelmeTixRBACClient(
    sdkConfigurationOnce: Once<SdkConfiguration>,
    currentProfileOnce: Once<MelmeTixProfile>,
    sdkScope: CoroutineScope,
    uiScope: CoroutineScope,
    private val networkApiClient: NetworkApiClient
) :
    BaseClient(sdkConfigurationOnce, currentProfileOnce, sdkScope, uiScope),
    MelmeTixRBACClient {

    /**
     * Last page of resources, used only to find the next or previous link; null means the next
     * call starts from the first page.
     */
    private var RBACResourceResult: PaginationResponse<RBACResource>? = null
    private var RBACRoleResult: PaginationResponse<RBACRole>? = null
    private var RBACPermissionResult: PaginationResponse<RBACPermission>? = null
    /**
     * Keyed by toString of the ListScopesRequest, so a null request is stored under the key
     * "null". Two requests share a cached page only when their toString output matches.
     */
    private var scopesPaginatedResult: MutableMap<String, PaginationResponse<RBACScope>?> =
        mutableMapOf()
    /**
     * Keyed by toString of the ListAssignedRoleRequestOptions, so different profile or resource
     * filters keep separate paging positions.
     */
    private var roleAssignmentPaginatedResult: MutableMap<String, PaginationResponse<RoleAssignment>?> =
        mutableMapOf()

    override fun getResources(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (PaginationResponse<RBACResource>?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback) { keyObjects ->
            val targetUrl = when {
                // With no cached page, NEXT and PREVIOUS also load the first page. With a cached
                // page whose next is null, NEXT yields null, and the elvis below throws "No More
                // data to load" without making a request.
                RBACResourceResult == null ||
                    melmeTixPagination == MelmeTixPagination.FIRST ->
                    keyObjects.second.resourcesUrl
                else -> when (melmeTixPagination) {
                    MelmeTixPagination.NEXT -> RBACResourceResult?.next
                    MelmeTixPagination.PREVIOUS -> RBACResourceResult?.previous
                    else -> null
                }
            } ?: throw Exception("No More data to load")
            // The also block stores whatever processResult returns, including null. A null result
            // therefore clears the cache before the throw, and the next call starts again from the
            // base URL.
            networkApiClient.get(
                targetUrl,
                accessToken = keyObjects.first.accessToken
            ).processResult<PaginationResponse<RBACResource>>().also {
                RBACResourceResult = it
            } ?: throw Exception("No More data to load")
        }
    }

    override fun getRoles(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (PaginationResponse<RBACRole>?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback) { keyObjects ->
            val targetUrl = when {
                // The URL is chosen the same way as for resources, but it uses the cached roles
                // page.
                RBACRoleResult == null ||
                    melmeTixPagination == MelmeTixPagination.FIRST ->
                    keyObjects.second.rolesUrl
                else -> when (melmeTixPagination) {
                    MelmeTixPagination.NEXT -> RBACRoleResult?.next
                    MelmeTixPagination.PREVIOUS -> RBACRoleResult?.previous
                    else -> null
                }
            } ?: throw Exception("No More data to load")
            // client_id is sent on every roles request, including ones that follow a cached next
            // or previous link, not only on the first page.
            networkApiClient.get(
                targetUrl,
                accessToken = keyObjects.first.accessToken,
                queryParameters = arrayListOf(
                    "client_id" to (keyObjects.second.clientId)
                )
            ).processResult<PaginationResponse<RBACRole>>().also {
                RBACRoleResult = it
            } ?: throw Exception("No More data to load")
        }
    }

    override fun getPermissions(
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (PaginationResponse<RBACPermission>?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback) { keyObjects ->
            val targetUrl = when {
                // The URL is chosen as for resources, but from the cached permissions page;
                // permissions requests carry no query parameters.
                RBACPermissionResult == null ||
                    melmeTixPagination == MelmeTixPagination.FIRST ->
                    keyObjects.second.permissionsUrl
                else -> when (melmeTixPagination) {
                    MelmeTixPagination.NEXT -> RBACPermissionResult?.next
                    MelmeTixPagination.PREVIOUS -> RBACPermissionResult?.previous
                    else -> null
                }
            } ?: throw Exception("No More data to load")
            networkApiClient.get(
                targetUrl,
                accessToken = keyObjects.first.accessToken
            ).processResult<PaginationResponse<RBACPermission>>().also {
                RBACPermissionResult = it
            } ?: throw Exception("No More data to load")
        }
    }

    override fun getScopes(
        listScopesRequest: ListScopesRequest?,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (PaginationResponse<RBACScope>?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback) { keyObjects ->
            val targetUrl = when {
                // The cache lookup uses the same key as the store below, so NEXT continues the
                // paging for the same filter. For example, NEXT with resourceId "r1" uses the page
                // last fetched for that request, not a page fetched without a filter.
                scopesPaginatedResult[listScopesRequest.toString()] == null ||
                    melmeTixPagination == MelmeTixPagination.FIRST ->
                    keyObjects.second.scopesUrl
                else -> when (melmeTixPagination) {
                    MelmeTixPagination.NEXT -> scopesPaginatedResult[listScopesRequest.toString()]?.next
                    MelmeTixPagination.PREVIOUS -> scopesPaginatedResult[listScopesRequest.toString()]?.previous
                    else -> null
                }
            } ?: throw Exception("No More data to load")
            // resource_id is added only when both the request and its resourceId are non-null;
            // otherwise the scopes call goes out unfiltered.
            val params = arrayListOf<Pair<String, String>>()
            listScopesRequest?.resourceId?.let {
                params.add("resource_id" to it)
            }
            networkApiClient.get(
                targetUrl,
                accessToken = keyObjects.first.accessToken,
                queryParameters = params
            ).processResult<PaginationResponse<RBACScope>>().also {
                scopesPaginatedResult[listScopesRequest.toString()] = it
            } ?: throw Exception("No More data to load")
        }
    }

    /**
     * Not paginated and not cached: the options are serialized to a JSON string and posted to the
     * profile role assignments URL. The parsed RoleAssignment is the block's result.
     */
    override fun createRoleAssignment(
        assignRoleRequestOptions: AssignRoleRequestOptions,
        melmeTixCallback: (RoleAssignment?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback) { keyObjects ->

            val bodyJsonObject =
                assignRoleRequestOptions.toJsonString()
            networkApiClient.post(
                keyObjects.second.profileRoleAssignmentsUrl,
                bodyJsonObject,
                accessToken = keyObjects.first.accessToken
            ).processResult<RoleAssignment>()
        }
    }

    /**
     * Builds the detail URL by putting assignedRoleId in place of the {role_assignment_id}
     * placeholder. If the template lacks that placeholder, replace leaves the URL unchanged. No
     * cache is touched.
     */
    override fun deleteRoleAssignment(
        unAssignRoleRequestOptions: UnAssignRoleRequestOptions,
        melmeTixCallback: (MelmeTixEmptyResponse?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback) { keyObjects ->

            val targetUrl =
                keyObjects.second.profileRoleAssignmentDetailUrlTemplate.replace(
                    "{role_assignment_id}",
                    unAssignRoleRequestOptions.assignedRoleId
                )

            networkApiClient.delete(
                targetUrl,
                accessToken = keyObjects.first.accessToken
            ).processResult<MelmeTixEmptyResponse>()
        }
    }

    override fun getAssignedRoles(
        listAssignedRoleRequestOptions: ListAssignedRoleRequestOptions,
        melmeTixPagination: MelmeTixPagination,
        melmeTixCallback: (PaginationResponse<RoleAssignment>?, String?) -> Unit
    ) {
        safeCallBack(melmeTixCallback) { keyObjects ->

            val targetUrl =
                when (roleAssignmentPaginatedResult[listAssignedRoleRequestOptions.toString()] == null ||
                    melmeTixPagination == MelmeTixPagination.FIRST) {
                    // When the options give no profileId, the current profile's id from keyObjects
                    // fills {profile_id}, so the caller's own assignments are listed.
                    true -> keyObjects.second.profileRoleAssignmentsUrlTemplate
                        .replace(
                            "{profile_id}",
                            listAssignedRoleRequestOptions.profileId ?: keyObjects.first.id
                        )
                    false -> when (melmeTixPagination) {
                        // NEXT and PREVIOUS reuse the full link stored in the cached page, so the
                        // profile id in the template is not applied again here.
                        MelmeTixPagination.NEXT -> roleAssignmentPaginatedResult[listAssignedRoleRequestOptions.toString()]?.next
                        MelmeTixPagination.PREVIOUS -> roleAssignmentPaginatedResult[listAssignedRoleRequestOptions.toString()]?.previous
                        else -> null
                    }
                } ?: throw Exception("No More data to load")

            // resource_key is added only when the options carry one, and it is appended on every
            // page request for this filter.
            val params = arrayListOf<Pair<String, String>>()
            listAssignedRoleRequestOptions.resourceKey?.let {
                params.add("resource_key" to it)
            }
            networkApiClient.get(
                targetUrl,
                accessToken = keyObjects.first.accessToken,
                queryParameters = params
            ).processResult<PaginationResponse<RoleAssignment>>().also {
                // The page is stored under the same toString key used for the lookup above. A null
                // result clears that entry before the throw.
                roleAssignmentPaginatedResult[listAssignedRoleRequestOptions.toString()] = it
            } ?: throw Exception("No More data to load")
        }
    }
}
