package com.melmetix.comment.models

import unnamed.JsonKey

/**
 * Input options to delete the ban instance.
 */
internal data class DeleteCommentBanRequestOption(
    @JsonKey("comment-board-ban-id")
    val commentBoardBanId: String
)
