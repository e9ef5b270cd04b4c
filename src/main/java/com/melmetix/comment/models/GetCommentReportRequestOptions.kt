package com.melmetix.comment.models

/**
 * @param commentReportId:  id of the comment report you want to fatch
 */
data class GetCommentReportRequestOptions(
    val commentReportId: String,
)
