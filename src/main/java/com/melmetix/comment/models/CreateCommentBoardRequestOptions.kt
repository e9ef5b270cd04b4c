package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Input options for create comment board request.
 */
data class CreateCommentBoardRequestOptions (
    @JsonKey("custom_id")
    val customId: String?,
    @JsonKey("title")
    val title: String? = null,
    @JsonKey("allow_comments")
    val allowComments: Boolean? = null,
    @JsonKey("replies_depth")
    val replyDepth: Int? = null,
    @JsonKey("custom_data")
    val customData: String? = null,
    @JsonKey("description")
    val description: String? = null,
    @JsonKey("content_filter")
    val contentFilter: String? = null
)
