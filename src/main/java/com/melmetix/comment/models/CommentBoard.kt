package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName

/**
 * A board of comments (e.g. under one article or video).
 */
data class CommentBoard(
    @SerializedName("id") val id: String,
    @SerializedName("url") val url: String? = null,
    @SerializedName("custom_id") val customId: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("allow_comments") val allowComments: Boolean? = null,
    @SerializedName("replies_depth") val repliesDepth: Int? = null,
    @SerializedName("custom_data") val customData: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("content_filter") val contentFilter: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)

/**
 * A profile's ban from a board, or from every board of the application when commentBoardId is
 * null.
 */
data class CommentBoardBanDetails(
    @SerializedName("id") val id: String,
    @SerializedName("profile_id") val profileId: String,
    @SerializedName("comment_board_id") val commentBoardId: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("banned_by_id") val bannedById: String? = null,
    @SerializedName("created_at") val createdAt: String? = null
)

/**
 * A comment on a board, or a reply when parentCommentId is set.
 */
data class Comment(
    @SerializedName("id") val id: String,
    @SerializedName("comment_board_id") val commentBoardId: String,
    @SerializedName("text") val text: String? = null,
    @SerializedName("parent_comment_id") val parentCommentId: String? = null,
    @SerializedName("author_id") val authorId: String? = null,
    @SerializedName("author") val author: Profile? = null,
    @SerializedName("replies_count") val repliesCount: Int = 0,
    @SerializedName("is_deleted") val isDeleted: Boolean = false,
    @SerializedName("created_at") val createdAt: String? = null
)

/**
 * The order of a board's comments.
 */
enum class CommentSortingOptions { NEWEST, OLDEST }

/**
 * The state of a comment report.
 */
enum class ReportStatusOptions { PENDING, DISMISSED }
