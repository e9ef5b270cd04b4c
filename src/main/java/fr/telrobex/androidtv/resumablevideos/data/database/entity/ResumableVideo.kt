/*
 * Describes one row of the resumable_video table, keyed by the video id string, holding a video's
 * playback progress and duration plus optional episode and broadcast details;
 * kotlinx.serialization also encodes and decodes it.
 */
package fr.telrobex.androidtv.resumablevideos.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only season is serialized under another name, saison, while its Room column stays season.
 * broadcastBeginDate has no default, so every constructor call must pass it, even as null.
 */
@Serializable
@Entity(tableName = "resumable_video")
data class ResumableVideo(
    @ColumnInfo(name = "id") @PrimaryKey val videoId: String,
    @ColumnInfo(name = "percentage") val percentage: Float?,
    @ColumnInfo(name = "progress") val progress: Int?,
    @ColumnInfo(name = "duration") val duration: Int?,
    @ColumnInfo(name = "playUntil") val playUntil: String? = null,
    @ColumnInfo(name="season") @SerialName("saison") val season: Int? = null,
    @ColumnInfo(name="episode") val episode: Int? = null,
    @ColumnInfo(name="broadcastBeginBate") val broadcastBeginDate: String?,
    @ColumnInfo(name="programId") val programId: Int? = null,
)
