package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName

/**
 * Input options to create a report instance.
 */
internal data class CreateCommentReportRequestOptions(
    @SerializedName("comment_id")
    val commentId: String,
    val description: String? = null
)
