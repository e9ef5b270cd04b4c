/*
 * Optional filters for fetching comments, each null by default so callers set only those they
 * need.
 */
package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName

/**
 * Unannotated fields like repliedSince keep their camelCase names under Gson's default naming
 * policy.
 */
data class GetCommentsRequestOptions(
    val sorting: CommentSortingOptions? = null,
    val repliedSince: String? = null,
    val repliedUntil: String? = null,
    @SerializedName("is_reported")
    val isReported: Boolean? = null,
    @SerializedName("top_level")
    val topLevel: Boolean? = null,
    val since: String? = null,
    val until: String? = null,
    @SerializedName("is_deleted")
    val isDeleted: Boolean? = null,
    @SerializedName("without_deleted_thread")
    val withoutDeletedThread: Boolean? = null,
    @SerializedName("reaction_id")
    val reactionId: String? = null
)
