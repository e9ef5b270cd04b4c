/*
 * Holds one video's catalogue and playback data as a mutable record extending the shared content
 * entity. Optional text is kept as nullable strings, and numeric fields start from defaults that
 * mark them as unset.
 */
package fr.telrobex.yatta.data.video.entity

import fr.telrobex.common.domain.ProgramType
import fr.telrobex.yatta.data.content.entity.ContentEntity

class VideoEntity : ContentEntity() {
    @JvmField
    var id = 0

    @JvmField
    var idDiffusion: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var imageMedium: String? = null

    @JvmField
    var isBookmarked = false
    var categoryUrl: String? = null
    var beginDate: String? = null
    var endDate: String? = null
    var urlPage: String? = null
    var path: String? = null
    var director: String? = null
    var presenter: String? = null
    var casting: String? = null
    var headlineTitle: String? = null
    var productionYear: String? = null
    var type: String? = null
    var recommendationId: String? = null
    var seasonCode: String? = null
    @JvmField
    var beginDateReplay: String? = null

    @JvmField
    var endDateReplay: String? = null
    var isLive = false
    var isResumable = false
    var isHeadline = false
    var hasAudioDescription = false
    var hasSubtitles = false
    var hasMultipleLanguages = false
    var isSponsored = false
    var adsBlocked = false
    var progress = 0
    var percentage = 0
    var deviceDeltaTime: Long = 0
    /**
     * Both times start at INVALID_TIME rather than 0, so a real timestamp of zero can still be
     * told apart from one never assigned.
     */
    var startTime = Companion.INVALID_TIME
    var endTime = Companion.INVALID_TIME
    var durationSeconds: Long = 0
    var simulcast: String? = null
    var imageLarge16x9: String? = null
    var imageXLarge16x9: String? = null
    var imageXXLarge16x9: String? = null
    var programImageSquare: String? = null
    var programLargeImageSquare: String? = null
    var programImageXlargeBackground19x6Url: String? = null
    var channelUrl: String? = null
    var channel: String? = null
    var description: String? = null
    var creationDate: String? = null
    var csa: String? = null
    var csaCode: String? = null
    var category: String? = null
    var subCategoryUrlComplete: String? = null
    var subCategoryUrl: String? = null
    var programPath: String? = null

    @JvmField
    var programTitle: String? = null
    var programLink: String? = null
    var programType: ProgramType? = null

    /**
     * Season and episode default to -1, which distinguishes "not set" from a genuine zero.
     */
    @JvmField
    var season = -1

    @JvmField
    var episode = -1

    companion object {
        // Marks a start or end time that has not been set
        const val INVALID_TIME = Long.MIN_VALUE
    }
}
