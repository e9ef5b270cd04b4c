package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName

/**
 * @param commentBoardBanId: ban id for the ban details you wan to fetch.
 */
data class GetBanDetailsRequestOptions(
    @SerializedName("comment-board-ban-id")
    val commentBoardBanId: String
)
