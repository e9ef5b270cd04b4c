/*
 * Models a playable item as a mutable set of nullable or defaulted fields that are filled in after
 * construction. Its reported view type is read from videoViewType on each access, so reassigning
 * that field changes how the item is shown. Videos sort by startDate with the latest first, and an
 * unset date (Long.MIN_VALUE) falls to the end. toFtvVideo turns a video into player media through
 * the create extension on FtvVideo's companion, and it only does so once idDiffusion is set.
 */
package fr.telrobex.yatta.domain.content

import androidx.compose.runtime.Immutable

import fr.telrobex.common.data.mappers.LabelStampValue
import fr.telrobex.common.domain.ProgramType
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.yatta.domain.article.ArticleItem
import fr.telrobex.yatta.domain.video.OfflineVideo
import fr.telrobex.yatta.presentation.view.common.ViewType

import kotlin.jvm.JvmField

@Immutable
class Video : Content(), Comparable<Video> {
    @JvmField
    var action: String? = null

    @JvmField
    var headlineTitle: String? = null

    @JvmField
    var surTitle: String? = null

    @JvmField
    var labelEdito: String? = null

    @JvmField
    var subTitle: String? = null

    @JvmField
    var presenter: String? = null

    @JvmField
    var casting: String? = null

    @JvmField
    var scenarists: String? = null

    /**
     * List fields default to an empty list rather than null, so callers can iterate them without
     * null checks.
     */
    @JvmField
    var subCategories: List<String> = emptyList()

    @JvmField
    var category: String? = null

    @JvmField
    var title: String? = null

    @JvmField
    var playUntil: String? = null

    @JvmField
    var channel: String? = null

    @JvmField
    var channelUrl: String? = null

    @JvmField
    var beginDateReplay: String? = null

    @JvmField
    var endDateReplay: String? = null

    @JvmField
    var description: String? = null

    @JvmField
    var categoryUrl: String? = null

    var offlineVideo: OfflineVideo? = null

    @JvmField
    var director: String? = null

    @JvmField
    var productionYear: String? = null

    @JvmField
    var actionUrl: String? = null

    @JvmField
    var isDownloaded: Boolean = false

    @JvmField
    var programPath: String? = null

    @JvmField
    var broadcastDate: String? = null

    @JvmField
    var idDiffusion: String? = null

    @JvmField
    var hasSubtitles: Boolean = false

    @JvmField
    var isMovie: Boolean = false

    @JvmField
    var isAvailable: Boolean = false

    @JvmField
    var isResumable: Boolean = false

    @JvmField
    var itemTitle: String? = null

    @JvmField
    var offer: String? = null

    @JvmField
    var diffusionPath: String? = null

    @JvmField
    var isLoginNeeded: Boolean = false

    @JvmField
    var imageMediumSquare: String? = null

    @JvmField
    var programLogo: String? = null

    @JvmField
    var programImageSquare: String? = null

    @JvmField
    var subCategory: String? = null

    @JvmField
    var subCategoryUrl: String? = null

    /**
     * Nullable Boolean, so null stays distinct from false here, unlike the plain Boolean flags.
     */
    @JvmField
    var isDownloadable: Boolean? = null

    @JvmField
    var hasScheduledEvent: Boolean = false

    @JvmField
    var producer: String? = null

    @JvmField
    var recommendationId: String? = null

    @JvmField
    var eventPath: String? = null

    @JvmField
    var eventTitle: String? = null

    @JvmField
    var hasAudioDescription: Boolean = false

    @JvmField
    var isSponsored: Boolean = false

    var percentage: Int = 0

    /**
     * Defaults to 0, and toFtvVideo passes it on unchanged, so an unset id reaches the player as
     * "0".
     */
    override var id: Int = 0

    @JvmField
    var episode: Int? = null

    /**
     * Long fields default to Long.MIN_VALUE rather than 0, so an unset value sorts below any real
     * one in compareTo.
     */
    @JvmField
    var startDate: Long = Long.MIN_VALUE

    var durationInSec: Long = 0

    @JvmField
    var csaCode: String? = null

    @JvmField
    var csa: String? = null

    var programType: ProgramType? = null

    @JvmField
    var imageXXLarge16x9: String? = null

    @JvmField
    var imageXXXLarge16x9: String? = null

    /**
     * Defaults to REPLAY, and viewType below reads it on each access instead of copying it.
     */
    var videoViewType: ViewType = ViewType.REPLAY

    override val viewType: ViewType
        get() = videoViewType

    /**
     * True only when the video is neither live nor downloaded and labelStamp equals neither the
     * SAMPLE nor the TRAILER label; a null labelStamp passes both checks.
     */
    fun canBeLikedOrDislikedByUser(): Boolean =
        !isLive && !isDownloaded && labelStamp != LabelStampValue.SAMPLE.label &&
            labelStamp != LabelStampValue.TRAILER.label

    fun toFtvVideo(): FtvMedia.FtvVideo? {
        // Returns null when idDiffusion is null; otherwise idDiffusion becomes siId and id becomes
        // contentId.
        val video = idDiffusion?.let { FtvMedia.FtvVideo.create(siId = it, contentId = id) } ?: return null
        // The player's title takes subTitle, and the video's own title moves to additionalTitle.
        video.title = subTitle
        video.additionalTitle = title
        video.imageUrl = imageLarge16x9
        // This is the same string that create already wrote, because id is passed to it as
        // contentId.
        video.mediaProductId = id.toString()
        return video
    }

    @JvmField
    var reviewers: String? = null

    @JvmField
    var seriesInfo: String? = null

    override var markerPiano: MarkerPiano? = null

    @JvmField
    var productionCountries: List<String> = emptyList()

    @JvmField
    var primeList: List<String> = emptyList()

    @JvmField
    var text: List<ArticleItem> = emptyList()

    @JvmField
    var shortBroadcastDate: String? = null

    @JvmField
    var pageNumber: Int = 0

    @JvmField
    var endDate: Long = Long.MIN_VALUE

    @JvmField
    var deviceDeltaTime: Long = Long.MIN_VALUE

    /**
     * The only String field that is non-null, starting empty instead of null.
     */
    @JvmField
    var path: String = ""

    @JvmField
    var labelStamp: String? = null

    @JvmField
    var readingTime: Int? = null

    @JvmField
    var endDateReplayTime: Long = Long.MIN_VALUE

    @JvmField
    var downloadUploadDate: Long = Long.MIN_VALUE

    @JvmField
    var downloadRightEndDate: Long = Long.MIN_VALUE

    @JvmField
    var isLive: Boolean = false

    @JvmField
    var isSample: Boolean = false

    @JvmField
    var broadcastHoursText: String? = null

    @JvmField
    var castId: String? = null

    @JvmField
    var categoryPlayer: String? = null

    @JvmField
    var duration: Long = 0

    @JvmField
    var eventLogo: String? = null

    @JvmField
    var eventSquareImages: String? = null

    @JvmField
    var hasMultipleLanguages: Boolean = false

    @JvmField
    var isAdsDisabled: Boolean = false

    @JvmField
    var isBookmarked: Boolean = false

    @JvmField
    var isPartner: Boolean = false

    @JvmField
    var isPublished: Boolean = false

    @JvmField
    var isRelated: Boolean = false

    @JvmField
    var isTrailer: Boolean = false

    @JvmField
    var isUnit: Boolean = false

    @JvmField
    var marker: String? = null

    @JvmField
    var prime: Boolean? = null

    @JvmField
    var productionCompany: String? = null

    @JvmField
    var programImageXlargeBackground19x6Url: String? = null

    @JvmField
    var progress: Int = 0

    @JvmField
    var remainingTimeComplete: String? = null

    @JvmField
    var season: Int? = null

    @JvmField
    var urlPage: String? = null

    var image3x1: String? = null

    var imageLarge3x4: String? = null

    var imageLarge16x9: String? = null

    var imageXLarge16x9: String? = null

    var simpleBroadcastDate: String? = null

    var fullBroadcastDate: String? = null

    var programId: Int? = null

    var programLargeImageSquare: String? = null

    var programLink: String? = null

    var broadcastHours: String? = null

    var broadcastBeginDate: String? = null

    @JvmField
    var broadcastChannel: String? = null

    // Most recent start date first
    override fun compareTo(other: Video): Int = when {
        startDate < other.startDate -> 1
        startDate > other.startDate -> -1
        else -> 0
    }
}

/**
 * Builds the media with createFromId and then sets its product id. A null contentId becomes the
 * string "null", because Kotlin's toString on a nullable value returns that text.
 */
fun FtvMedia.FtvVideo.Companion.create(siId: String, contentId: Int?): FtvMedia.FtvVideo =
    createFromId(siId).apply {
        mediaProductId = contentId.toString()
    }
