/*
 * Gson-mapped segment record that maps snake_case JSON keys onto camelCase properties.
 */
package fr.telrobex.dmp.data.model

import com.google.gson.annotations.SerializedName

/**
 * Both timestamps are required Longs, while dataBag, expirationTs and segmentId may be null.
 */
data class Data(
    @SerializedName("creation_ts") val creationTs: Long,
    @SerializedName("data_bag") val dataBag: String?,
    @SerializedName("expiration_ts") val expirationTs: Long?,
    @SerializedName("last_modified_ts") val lastModifiedTs: Long,
    @SerializedName("segment_id") val segmentId: String?
)
