package com.melmetix.comment.models

/**
 * @param commentBoardId: id for the comment board, whose detail you want to fatch
 */
data class GetCommentBoardDetailRequestOptions(
    val commentBoardId: String,
)
