package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName

/**
 * @param commentId: id for the comment, whose replies you want to fetch
 * @param sorting: sort order of the replies
 * @param isDeleted: filter replies on whether they are deleted
 * @param reactionId: filter replies by reaction that they have received
 */
data class GetCommentRepliesRequestOptions(
    val commentId: String,
    val sorting: CommentSortingOptions?,
    @SerializedName("without_deleted_thread")
    val withoutDeletedThread: Boolean? = null,
    @SerializedName("is_deleted")
    val isDeleted: Boolean? = null,
    @SerializedName("reaction_id")
    val reactionId: String? = null
)
