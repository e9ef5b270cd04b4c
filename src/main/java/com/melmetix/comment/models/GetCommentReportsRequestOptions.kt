package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName

/**
 * @param reportStatus: filter the report on the basis of their status
 * @param commentBoardId: id of the comment board for which you want the reports
 * @param commentId: id of the comment for which you want the reports
 */
data class GetCommentReportsRequestOptions(
    val reportStatus: ReportStatusOptions? = null,
    @SerializedName("comment_board_id")
    val commentBoardId: String? = null,
    @SerializedName("comment_id")
    val commentId: String? = null
)
