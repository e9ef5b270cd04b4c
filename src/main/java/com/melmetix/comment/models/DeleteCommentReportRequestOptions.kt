package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Input options for delete the report instance.
 */
internal data class DeleteCommentReportRequestOptions(
    @JsonKey("report_id")
    val commentReportId: String
)
