package com.bridador.flagship.database

import androidx.room.Entity
import org.json.JSONObject

/**
 * A flag modification kept for one visitor (table `modifications`).
 */
@Entity(tableName = "modifications", primaryKeys = ["key", "visitorId"])
data class ModificationData(
    val key: String,
    val visitorId: String,
    val campaignId: String?,
    val variationGroupId: String?,
    val variationId: String?,
    val value: JSONObject?,
    val variationReference: Long
)
