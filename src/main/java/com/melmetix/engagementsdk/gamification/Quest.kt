package com.melmetix.engagementsdk.gamification

import com.google.gson.annotations.SerializedName
import com.melmetix.engagementsdk.core.data.models.Attribute

/**
 * Represents Quest
 * @param id id for quest
 * @param clientId Client Id.
 * @param name Quest name.
 * @param description Quest description (optional)
 * @param questTasks tasks list to complete to get rewards
 * @param createdAt Quest created at time
 * @param questRewardsUrl url of the quest rewards
 * @param attributes list of quest attributes
 */
data class Quest (
    @SerializedName("id")
    val id: String,
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String?=null,
    @SerializedName("quest_tasks")
    val questTasks: List<QuestTask>,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("quest_rewards_url")
    val questRewardsUrl: String,
    @SerializedName("attributes")
    val attributes: List<Attribute>
)
