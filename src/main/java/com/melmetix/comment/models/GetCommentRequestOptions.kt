package com.melmetix.comment.models

/**
 * @param commentId: id of the comment you want to fetch
 */
data class GetCommentRequestOptions(
    val commentId: String,
)
