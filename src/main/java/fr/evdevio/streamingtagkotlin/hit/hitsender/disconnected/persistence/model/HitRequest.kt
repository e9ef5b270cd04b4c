package fr.evdevio.streamingtagkotlin.hit.hitsender.disconnected.persistence.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets Room assign one on insert; rank defaults to 1 and creationTS to epoch seconds.
 */
@Entity
data class HitRequest(
    @PrimaryKey(autoGenerate = true) val id: Int? = null,
    @ColumnInfo(name = "cms_vi") val cmsVI: String,
    @ColumnInfo(name = "auth_response_type") val authResponseType: String,
    @ColumnInfo(name = "rank") val rank: Int = 1,
    @ColumnInfo(name = "serialized_hit") val serializedHit: String,
    @ColumnInfo(name = "creation_ts") val creationTS: Long = System.currentTimeMillis() / 1000
)
