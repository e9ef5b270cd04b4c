package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Input options to create a ban instance
 */
data class CreateCommentBanRequestOptions(
    @JsonKey("profile_id")
    val profileId: String,
    @JsonKey("comment_board_id")
    val commentBoardId: String? = null,
    @JsonKey("description")
    val description: String? = null
)
