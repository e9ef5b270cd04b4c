package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName

/**
 * Input options to delete the ban instance.
 */
data class DeleteCommentBanRequestOption(
    @SerializedName("comment-board-ban-id")
    val commentBoardBanId: String
)
