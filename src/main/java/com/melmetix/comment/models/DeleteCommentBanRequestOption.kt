package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Input options to delete the ban instance.
 */
data class DeleteCommentBanRequestOption(
    @JsonKey("comment-board-ban-id")
    val commentBoardBanId: String
)
