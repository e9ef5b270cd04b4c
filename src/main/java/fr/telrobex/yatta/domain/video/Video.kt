/*
 * Holds one video's display data as mutable fields. Since the class has only a no-argument
 * constructor, callers fill these fields after construction. It is a Content whose viewType
 * follows the mutable videoViewType, and it sorts with the latest startDate first. Most properties
 * are @JvmField, so Java reads them as public fields, while the rest go through generated getters
 * and setters.
 */
package fr.telrobex.yatta.domain.video

import fr.telrobex.common.domain.ProgramType
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.view.common.ViewType

class Video : Content(), Comparable<Video> {

    /**
     * Orders by startDate, descending: with startDate 200 and other.startDate 100 it returns -1,
     * so this video sorts first. A startDate still at Long.MIN_VALUE sorts after any set date, and
     * equal dates return 0, which leaves their relative order to the sort in use.
     */
    override fun compareTo(other: Video): Int {
        return if (startDate < other.startDate) {
            1
        } else if (startDate > other.startDate) {
            -1
        } else {
            0
        }
    }

    @JvmField
    var id: Int = 0
    /**
     * Reads videoViewType on every access, so a later assignment to videoViewType changes the view
     * type, which stays REPLAY if it is never set.
     */
    override val viewType: ViewType
        get() = videoViewType
    @JvmField
    var isSponsored: Boolean = false
    @JvmField
    var isAdsDisabled: Boolean = false
    @JvmField
    var title: String? = null
    @JvmField
    var subTitle: String? = null
    @JvmField
    var imageMediumSquare: String? = null
    var imageXLarge16x9: String? = null
    var imageLarge16x9: String? = null
    var imageLarge3x4: String? = null
    @JvmField
    var imageXXLarge16x9: String? = null
    @JvmField
    var imageXXXLarge16x9: String? = null
    var image3x1: String? = null
    @JvmField
    var idDiffusion: String? = null
    var videoViewType = ViewType.REPLAY
    var programType: ProgramType? = null
    @JvmField
    var categoryUrl: String? = null
    @JvmField
    var channel: String? = null
    @JvmField
    var channelUrl: String? = null
    @JvmField
    var category: String? = null
    @JvmField
    var subCategory: String? = null
    @JvmField
    var subCategoryUrl: String? = null
    @JvmField
    var categoryPlayer: String? = null
    @JvmField
    var broadcastDate: String? = null
    var fullBroadcastDate: String? = null
    @JvmField
    var labelStamp: String? = null
    @JvmField
    var duration: Long = 0
    var broadcastHours: String? = null
    @JvmField
    var broadcastHoursText: String? = null
    @JvmField
    var description: String? = null
    @JvmField
    var isLive: Boolean = false
    @JvmField
    var isMovie: Boolean = false
    @JvmField
    var hasAudioDescription: Boolean = false
    @JvmField
    var hasSubtitles: Boolean = false
    @JvmField
    var hasMultipleLanguages: Boolean = false
    var percentage: Int = 0
    @JvmField
    var progress: Int = 0
    @JvmField
    var isResumable: Boolean = false
    @JvmField
    var isBookmarked: Boolean = false
    /**
     * Nullable, unlike the Int fields above, so a missing episode or season number stays null
     * instead of 0.
     */
    @JvmField
    var episode: Int? = null
    @JvmField
    var season: Int? = null
    @JvmField
    var casting: String? = null
    @JvmField
    var director: String? = null
    @JvmField
    var isAvailable: Boolean = false
    /**
     * A nullable Boolean that starts at null rather than false, so readers must handle three
     * states. prime below works the same way.
     */
    @JvmField
    var isDownloadable: Boolean? = null
    @JvmField
    var isDownloaded: Boolean = false
    @JvmField
    var isLoginNeeded: Boolean = false
    @JvmField
    var isPublished: Boolean = false
    @JvmField
    var isRelated: Boolean = false
    @JvmField
    var isSample: Boolean = false
    @JvmField
    var prime: Boolean? = null
    @JvmField
    var isTrailer: Boolean = false
    @JvmField
    var isUnit: Boolean = false
    @JvmField
    var marker: String? = null
    var markerPiano: MarkerPiano? = null
    var programLink: String? = null
    @JvmField
    var programPath: String? = null
    @JvmField
    var pageNumber: Int = 0
    var simpleBroadcastDate: String? = null
    @JvmField
    var shortBroadcastDate: String? = null
    @JvmField
    var seriesInfo: String? = null
    @JvmField
    var recommendationId: String? = null
    @JvmField
    var castId: String? = null
    @JvmField
    var remainingTimeComplete: String? = null
    var durationInSec: Long = 0
    @JvmField
    var urlPage: String? = null
    @JvmField
    var programImageSquare: String? = null
    @JvmField
    var programImageXlargeBackground19x6Url: String? = null
    var programLargeImageSquare: String? = null
    @JvmField
    var programLogo: String? = null
    @JvmField
    var eventLogo: String? = null
    @JvmField
    var eventPath: String? = null
    @JvmField
    var eventSquareImages: String? = null
    @JvmField
    var headlineTitle: String? = null
    @JvmField
    var eventTitle: String? = null
    @JvmField
    var hasScheduledEvent: Boolean = false
    var broadcastBeginDate: String? = null
    @JvmField
    var broadcastChannel: String? = null
    var programId: Int? = null
    var offlineVideo: OfflineVideo? = null
    /**
     * Long.MIN_VALUE marks a time that was never assigned, here and in the other Long timestamps
     * below. Because compareTo reads startDate, an unset value sorts last.
     */
    @JvmField
    var startDate: Long = java.lang.Long.MIN_VALUE
    @JvmField
    var endDate: Long = java.lang.Long.MIN_VALUE
    @JvmField
    var deviceDeltaTime: Long = java.lang.Long.MIN_VALUE
    /**
     * Starts as an empty string rather than null like the other strings, although the type still
     * allows null.
     */
    @JvmField
    var path: String? = ""
    @JvmField
    var endDateReplay: String? = null
    @JvmField
    var endDateReplayTime: Long = java.lang.Long.MIN_VALUE
    @JvmField
    var playUntil: String? = null
    @JvmField
    var beginDateReplay: String? = null
    @JvmField
    var downloadUploadDate: Long = java.lang.Long.MIN_VALUE
    @JvmField
    var downloadRightEndDate: Long = java.lang.Long.MIN_VALUE
    /**
     * Starts as an empty read-only List, so changing it means assigning a whole new list.
     * productionCountries and primeList work the same way.
     */
    @JvmField
    var subCategories: List<String> = emptyList()
    @JvmField
    var productionCompany: String? = null
    @JvmField
    var productionCountries: List<String> = emptyList()
    @JvmField
    var producer: String? = null
    @JvmField
    var productionYear: String? = null
    @JvmField
    var scenarists: String? = null
    @JvmField
    var csa: String? = null
    @JvmField
    var presenter: String? = null
    @JvmField
    var primeList: List<String> = emptyList()
    @JvmField
    var csaCode: String? = null
}
