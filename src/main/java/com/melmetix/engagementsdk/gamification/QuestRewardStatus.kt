/*
 * Claim state of a quest reward; Gson maps JSON strings to these constants.
 */
package com.melmetix.engagementsdk.gamification

import com.google.gson.annotations.SerializedName

enum class QuestRewardStatus(val key:String) {
    @SerializedName("claimed")
    CLAIMED("claimed"),
    @SerializedName("unclaimed")
    UNCLAIMED("unclaimed")
}
