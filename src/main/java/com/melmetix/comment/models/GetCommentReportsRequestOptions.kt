package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName as mpb

/**
 * @param reportStatus: filter the report on the basis of their status
 * @param commentBoardId: id of the comment board for which you want the reports
 * @param commentId: id of the comment for which you want the reports
 */
data class GetCommentReportsRequestOptions(
    val reportStatus: ReportStatusOptions? = null,
    @mpb("comment_board_id")
    val commentBoardId: String? = null,
    @mpb("comment_id")
    val commentId: String? = null
)
