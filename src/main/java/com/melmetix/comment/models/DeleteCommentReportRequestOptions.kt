package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName

/**
 * Input options for delete the report instance.
 */
internal data class DeleteCommentReportRequestOptions(
    @SerializedName("report_id")
    val commentReportId: String
)
