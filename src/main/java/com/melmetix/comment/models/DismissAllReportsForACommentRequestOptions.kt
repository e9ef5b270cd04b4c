package com.melmetix.comment.models

/**
 * @param commentId: id of the comment for which all the report will be dismissed
 */
data class DismissAllReportsForACommentRequestOptions(
    val commentId: String,
)
