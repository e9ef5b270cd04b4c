package com.melmetix.comment.models

import com.google.gson.annotations.SerializedName as mpb

/**
 * @param commentBoardBanId: ban id for the ban details you wan to fetch.
 */
data class GetBanDetailsRequestOptions(
    @mpb("comment-board-ban-id")
    val commentBoardBanId: String
)
