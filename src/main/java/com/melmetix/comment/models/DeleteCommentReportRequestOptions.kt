package com.melmetix.comment.models

import unnamed.JsonKey

/**
 * Input options for delete the report instance.
 */
internal data class DeleteCommentReportRequestOptions(
    @JsonKey("report_id")
    val commentReportId: String
)
