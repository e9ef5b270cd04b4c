package com.melmetix.comment.models

/**
 * Input options for delete comment request.
 */
internal data class DeleteCommentRequestOptions(
    val commentId: String
)
