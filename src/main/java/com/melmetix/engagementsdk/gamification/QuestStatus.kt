/*
 * Lifecycle state of a quest; Gson reads each constant from the string in its SerializedName.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.annotations.SerializedName

/**
 * Quest status
 */
enum class QuestStatus(val key:String) {
    @SerializedName("active")
    ACTIVE("active"),
    @SerializedName("not_started")
    NOT_STARTED("not_started"),
    @SerializedName("expired")
    EXPIRED("expired")
}
