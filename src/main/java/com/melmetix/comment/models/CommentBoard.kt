package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * A board of comments (e.g. under one article or video).
 */
data class CommentBoard(
    @JsonKey("id") val id: String,
    @JsonKey("url") val url: String? = null,
    @JsonKey("custom_id") val customId: String? = null,
    @JsonKey("title") val title: String? = null,
    @JsonKey("allow_comments") val allowComments: Boolean? = null,
    @JsonKey("replies_depth") val repliesDepth: Int? = null,
    @JsonKey("custom_data") val customData: String? = null,
    @JsonKey("description") val description: String? = null,
    @JsonKey("content_filter") val contentFilter: String? = null,
    @JsonKey("created_at") val createdAt: String? = null
)

/**
 * A profile's ban from a board, or from every board of the application when commentBoardId is
 * null.
 */
data class CommentBoardBanDetails(
    @JsonKey("id") val id: String,
    @JsonKey("profile_id") val profileId: String,
    @JsonKey("comment_board_id") val commentBoardId: String? = null,
    @JsonKey("description") val description: String? = null,
    @JsonKey("banned_by_id") val bannedById: String? = null,
    @JsonKey("created_at") val createdAt: String? = null
)

/**
 * A comment on a board, or a reply when parentCommentId is set.
 */
data class Comment(
    @JsonKey("id") val id: String,
    @JsonKey("comment_board_id") val commentBoardId: String,
    @JsonKey("text") val text: String? = null,
    @JsonKey("parent_comment_id") val parentCommentId: String? = null,
    @JsonKey("author_id") val authorId: String? = null,
    @JsonKey("author") val author: Profile? = null,
    @JsonKey("replies_count") val repliesCount: Int = 0,
    @JsonKey("is_deleted") val isDeleted: Boolean = false,
    @JsonKey("created_at") val createdAt: String? = null
)

/**
 * The order of a board's comments.
 */
enum class CommentSortingOptions { NEWEST, OLDEST }

/**
 * The state of a comment report.
 */
enum class ReportStatusOptions { PENDING, DISMISSED }
