package com.melmetix.engagementsdk.gamification

import com.google.gson.annotations.SerializedName

/**
 * result of quest progress update api
 */
internal data class ProgressResponse(
    @SerializedName("user_quest")
    val userQuest: UserQuest? = null
)
