/*
 * Holds one video's playback resume state as a Room table row, which kotlinx.serialization can
 * also encode. Room builds rows through the full constructor. contentId and category are not among
 * its parameters, so they stay null unless assigned afterwards. The no-argument constructor sets
 * every field to its default. canResume weighs the caller's login state against the stored
 * progress.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo")
@Entity(tableName = "resumableVideo")
public class ResumableVideo {
  /**
   * False for a logged-out user, or for progress of zero or below.
   */
  public fun canResume(user: User): Boolean = user.isLoggedIn && progress > 0

  @PrimaryKey
  public var videoId: String = ""

  @ColumnInfo(name = "progress")
  public var progress: Int = 0

  public var duration: Int = 0

  public var percentage: Float = 0F

  @ColumnInfo(name = "playUntil")
  public var playUntil: String? = null

  public var contentId: String? = null

  public var category: String? = null

  /**
   * Encoded under the key saison, while the Kotlin property and column keep the name season.
   */
  @SerialName("saison")
  public var season: Int? = null

  public var episode: Int? = null

  public var broadcastBeginDate: String? = null

  public var programId: Int? = null

  public var isDownloaded: Boolean = false

  public constructor(
    videoId: String,
    progress: Int,
    duration: Int,
    playUntil: String?,
    season: Int?,
    episode: Int?,
    broadcastBeginDate: String?,
    programId: Int?,
    percentage: Float,
    isDownloaded: Boolean,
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

  /**
   * Ignore keeps Room from building rows through this constructor.
   */
  @Ignore
  public constructor() {
    this.videoId = ""
    this.progress = 0
    this.duration = 0
    this.percentage = 0F
    this.playUntil = null
    this.contentId = null
    this.category = null
    this.season = null
    this.episode = null
    this.broadcastBeginDate = null
    this.programId = null
    this.isDownloaded = false
  }
}
