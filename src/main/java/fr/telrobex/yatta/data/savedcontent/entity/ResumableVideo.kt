/*
 * Keeps a video's playback position both as a Room row in the resumableVideo table and as a
 * kotlinx-serialized object. Renaming a field changes the database column and the serialized key
 * unless an annotation fixes that name.
 */
package fr.telrobex.yatta.data.savedcontent.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import fr.telrobex.yatta.domain.user.User
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Entity(tableName = "resumableVideo")
@Serializable
class ResumableVideo {
    /**
     * There is one row per video because videoId is the primary key.
     */
    @PrimaryKey
    @JvmField
    var videoId: String = ""

    @ColumnInfo(name = "progress")
    @JvmField
    var progress: Int = 0

    @JvmField
    var duration: Int = 0

    @JvmField
    var percentage: Float = 0f

    @ColumnInfo(name = "playUntil")
    @JvmField
    var playUntil: String? = null

    @JvmField
    var contentId: String? = null

    @JvmField
    var category: String? = null

    /**
     * Serialized under the key saison, while the database column keeps the name season.
     */
    @SerialName("saison")
    @JvmField
    var season: Int? = null

    @JvmField
    var episode: Int? = null

    @JvmField
    var broadcastBeginDate: String? = null

    @JvmField
    var programId: Int? = null

    @JvmField
    var isDownloaded: Boolean = false

    /**
     * A record is savable only when the user is connected and some progress exists, so a connected
     * user with progress 0 gets false.
     */
    fun isSavable(user: User): Boolean = user.isConnected && progress > 0

    @Ignore
    constructor()

    // Constructor used by Room; contentId and category keep their defaults
    constructor(
        videoId: String,
        progress: Int,
        duration: Int,
        playUntil: String?,
        season: Int?,
        episode: Int?,
        broadcastBeginDate: String?,
        programId: Int?,
        percentage: Float,
        isDownloaded: Boolean
    ) {
        this.videoId = videoId
        this.progress = progress
        this.duration = duration
        this.playUntil = playUntil
        this.season = season
        this.episode = episode
        this.broadcastBeginDate = broadcastBeginDate
        this.programId = programId
        this.percentage = percentage
        this.isDownloaded = isDownloaded
    }
}
