/*
 * Carries an optional comment board id, null by default, for board deletion.
 */
package com.melmetix.comment.models

data class DeleteCommentBoardRequestOptions(
    val commentBoardId: String? = null
)
