/*
 * A mutable content item for an offline video. Its fields are filled through setters and read
 * through the ContentItem overrides and its own getters. Title, subtitle, description and image
 * URL back the overrides, and the item always reports itself enabled.
 */
package unnamed

class OfflineVideoItem : ContentItem() {
    private var title: String? = null
    private var subtitle: String? = null
    private var description: String? = null
    /**
     * Stays PARTNER until setType is called.
     */
    private var type: ViewType = ViewType.PARTNER
    private var videoId: String? = null

    fun setVideoId(videoId: String?) { this.videoId = videoId }

    fun setTitle(title: String?) { this.title = title }
    fun setSubtitle(subtitle: String?) { this.subtitle = subtitle }
    fun setDescription(description: String?) { this.description = description }
    fun setType(type: ViewType) { this.type = type }

    override fun getTitle(): String? = title
    override fun getSubtitle(): String? = subtitle
    override fun getDescription(): String? = description
    /**
     * Reads imageUrl, which is declared further down and starts as null, so this returns null
     * until setImageUrl runs.
     */
    override fun getImageUrl(): String? = imageUrl
    override fun isEnabled(): Boolean = true

    private var thumbnailUrl: String? = null
    private var programName: String? = null
    private var imageUrl: String? = null
    private var durationSeconds: Int = 0

    fun setDurationSeconds(durationSeconds: Int) { this.durationSeconds = durationSeconds }
    fun setThumbnailUrl(thumbnailUrl: String?) { this.thumbnailUrl = thumbnailUrl }
    fun setProgramName(programName: String?) { this.programName = programName }
    fun setImageUrl(imageUrl: String?) { this.imageUrl = imageUrl }

    /**
     * The payload is the duration in seconds. It is never null, and it is 0 when the duration was
     * not set.
     */
    override fun getPayload(): Int? = durationSeconds

    fun getThumbnailUrl(): String? = thumbnailUrl
    fun getProgramName(): String? = programName
    fun getVideoId(): String? = videoId
    /**
     * Returns the same title as getTitle.
     */
    fun getTitleText(): String? = title
}
