package com.melmetix.comment.models

/**
 * @param commentReportId:  id of the comment report which you want to dismiss
 */
data class DismissCommentReportRequestOptions(
    val commentReportId: String,
)
