/*
 * Wraps the shared network client with the calls for reaction spaces and the user reactions within
 * them, returning decoded model objects. Each method builds a URL and either a JSON body from a
 * map or a list of query pairs, sends it with the same auth key, and hands the response to
 * processResult, whose target type is inferred from the method's return type. Detail, update and
 * delete calls derive their URL from one template by substituting the space id. No state changes
 * between calls, so the methods can be called in any order.
 */
package com.melmetix.reaction

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.engagementsdk.reaction.models.ReactionSpace
import com.melmetix.engagementsdk.reaction.models.TargetUserReactionCount
import com.melmetix.engagementsdk.reaction.models.UserReaction
import com.melmetix.network.NetworkApiClient
import com.melmetix.serialization.processResult
import com.melmetix.serialization.toJsonString
import com.melmetix.utils.PaginationResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The auth key goes with every request, and the client id is added to the reaction body and to the
 * list queries. The collection URL serves creation and the default list call, and the template
 * serves the per-space calls.
 */
internal class ReactionRepository(
    private val authKey: String,
    private val clientId: String,
    private val reactionSpacesUrl: String,
    private val reactionSpaceDetailUrlTemplate: String,
    private val networkApiClient: NetworkApiClient,
) {

    suspend fun addUserReaction(
        url: String,
        reactionSpaceId: String,
        targetId: String,
        reactionId: String,
        customData: String? = null
    ): UserReaction {
        val json = mutableMapOf(
            "target_id" to targetId,
            "client_id" to clientId,
            "reaction_id" to reactionId, "reaction_space_id" to reactionSpaceId
        )

        // custom_data is put only when given, so a null leaves the key out of the body instead of
        // sending a null value.
        customData?.let { json.put("custom_data", it) }
        val jsonBody = json.toJsonString()

        val result = networkApiClient.post(url, jsonBody, authKey)
        // Decodes into UserReaction because the return type fixes processResult's type argument.
        return result.processResult()
    }

    suspend fun createReactionSpace(
        name: String? = null,
        targetGroupId: String,
        reactionPackIds: List<String>
    ): ReactionSpace {
        val json = mutableMapOf(
            "target_group_id" to targetGroupId,
            "reaction_pack_ids" to reactionPackIds
        )

        // An omitted name is left out of the body, while the target group and pack ids are always
        // sent.
        name?.let { json.put("name", it) }
        val jsonBody = json.toJsonString()
        val result = networkApiClient.post(reactionSpacesUrl, jsonBody, authKey)
        return result.processResult()
    }

    suspend fun deleteReactionSpace(id: String): MelmeTixEmptyResponse {
        // Every occurrence of the placeholder is replaced, so a template ending in
        // "/{reaction_space_id}/" with id "abc" ends in "/abc/". A template without the
        // placeholder is used unchanged.
        val url = reactionSpaceDetailUrlTemplate.replace("{reaction_space_id}", id)
        val networkResponse = networkApiClient.delete(url, authKey)
        return networkResponse.processResult()
    }

    suspend fun deleteUserReaction(url: String): MelmeTixEmptyResponse =
        withContext(Dispatchers.IO) {
            val networkResponse = networkApiClient.delete(url, authKey)
            // The explicit type argument is needed because the lambda's result, not a declared
            // return, tells processResult what to decode.
            networkResponse.processResult<MelmeTixEmptyResponse>()
        }

    suspend fun getListOfReactionSpaces(
        url: String? = null,
        targetGroupId: String? = null,
        reactionSpaceId: String? = null
    ): PaginationResponse<ReactionSpace> {
        val requestParams = mutableListOf<Pair<String, Any>>()
        val requestUrl = url ?: reactionSpacesUrl

        // Parameters are sent only when no url is given
        if (url == null) {
            // For example, with no url and targetGroupId "g", the request goes to the collection
            // URL with client_id and target_group_id, and no reaction_space_id.
            requestParams.add("client_id" to clientId)

            targetGroupId?.let {
                requestParams.add(
                    "target_group_id" to it
                )
            }
            reactionSpaceId?.let {
                requestParams.add(
                    "reaction_space_id" to it
                )
            }
        }

        val result = networkApiClient.get(requestUrl, authKey, requestParams)
        return result.processResult()
    }

    suspend fun getListOfUserReactions(
        url: String,
        reactionSpaceId: String?,
        targetGroupId: String?,
        targetId: String?,
        reactionId: String?,
        reactedById: String?
    ): PaginationResponse<UserReaction> {
        val requestParams = mutableListOf<Pair<String, Any>>()

        requestParams.add("client_id" to clientId)

        // Empty strings are skipped like nulls, and the check smart-casts each value to non-null
        // for the pair.
        if (!reactionSpaceId.isNullOrEmpty()) requestParams.add("reaction_space_id" to reactionSpaceId)
        if (!targetGroupId.isNullOrEmpty()) requestParams.add("target_group_id" to targetGroupId)
        if (!targetId.isNullOrEmpty()) requestParams.add("target_id" to targetId)
        if (!reactionId.isNullOrEmpty()) requestParams.add("reaction_id" to reactionId)
        if (!reactedById.isNullOrEmpty()) requestParams.add("reacted_by_id" to reactedById)

        val result = networkApiClient.get(url, authKey, requestParams)
        return result.processResult()
    }

    suspend fun getReactionsCounts(
        url: String,
        reactionSpaceId: String,
        targetIds: List<String>
    ): PaginationResponse<TargetUserReactionCount> {
        val queryList = mutableListOf<Pair<String, Any>>()
        queryList.add("client_id" to clientId)

        queryList.add("reaction_space_id" to reactionSpaceId)

        // Each id becomes its own repeated target_id pair, so ["a", "b"] adds two pairs. An empty
        // list sends only the client and space ids.
        targetIds.forEach {
            queryList.add("target_id" to it)
        }

        val result = networkApiClient.get(url, authKey, queryList)
        return result.processResult()
    }

    suspend fun reactionSpaceDetail(id: String): ReactionSpace {
        val url = reactionSpaceDetailUrlTemplate.replace("{reaction_space_id}", id)
        val result = networkApiClient.get(url, authKey)
        return result.processResult()
    }

    suspend fun updateReactionSpace(id: String, reactionPackIds: List<String>): ReactionSpace {
        val url = reactionSpaceDetailUrlTemplate.replace("{reaction_space_id}", id)
        // Only the pack ids are sent, and the request uses PATCH.
        val jsonBody = mapOf("reaction_pack_ids" to reactionPackIds).toJsonString()
        val networkResponse = networkApiClient.patch(url, jsonBody, authKey)
        return networkResponse.processResult()
    }
}
