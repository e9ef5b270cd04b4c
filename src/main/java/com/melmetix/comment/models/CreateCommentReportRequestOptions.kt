package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Input options to create a report instance.
 */
internal data class CreateCommentReportRequestOptions(
    @JsonKey("comment_id")
    val commentId: String,
    val description: String? = null
)
