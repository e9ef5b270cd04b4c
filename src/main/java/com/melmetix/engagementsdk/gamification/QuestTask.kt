package com.melmetix.engagementsdk.gamification

import com.google.gson.annotations.SerializedName
import com.melmetix.engagementsdk.core.data.models.Attribute

/**
 * Represents  quests tasks
 * @param id tasks id
 * @param name Quest task name.
 * @param description tasks description (optional)
 * @param questId Quest id for the task
 * @param createdAt Quest task created at time
 * @param defaultProgressIncrement by how much to increment by
 * @param targetValue  target task value to be reached.
 * @param attributes List of applicable attributes for the task
 */
data class QuestTask(
    @SerializedName("id")
    val  id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description:String? =null,
    @SerializedName("quest_id")
    val questId: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("default_progress_increment")
    val defaultProgressIncrement: Int,
    @SerializedName("target_value")
    val targetValue: Int,
    @SerializedName("attributes")
    val attributes: List<Attribute>
)
