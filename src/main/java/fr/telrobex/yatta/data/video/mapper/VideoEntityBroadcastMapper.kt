/*
 * Builds VideoEntity objects from two kinds of input, search-index video DTOs and content DTOs,
 * and then adds bookmark and resume state to entities that already exist. Each transform creates a
 * new entity and copies its plain fields. It then passes the same entity through helper methods
 * that fill category, channel, program, season, images and dates. Several helpers keep the first
 * value they find while others let the last one win, so the order of the input lists changes the
 * result. setBookmarked, addResumableFields and sort work on objects that are already built, so
 * they run after transform.
 */
package fr.telrobex.yatta.data.video.mapper

import androidx.annotation.VisibleForTesting
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.yatta.data.internal.dto.ContentDto
import fr.telrobex.yatta.data.internal.dto.MediaContainerDto
import fr.telrobex.yatta.data.internal.dto.PatternDto
import fr.telrobex.yatta.data.internal.dto.TaxoContainerDto
import fr.telrobex.yatta.data.internal.dto.TaxonomyDto
import fr.telrobex.yatta.data.internal.dto.VersionDto
import fr.telrobex.yatta.data.internal.dto.algolia.CommonDataAlgoliaDto
import fr.telrobex.yatta.data.internal.dto.algolia.VideoAlgoliaDto
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.data.savedcontent.entity.ResumableVideo
import fr.telrobex.yatta.data.video.entity.VideoEntity
import fr.telrobex.yatta.data.video.entity.get.BroadcastHeadlinesGet
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils

/**
 * The only instance state is the preferences manager, which is read on every transform. Every
 * other value comes from the arguments of each call.
 */
class VideoEntityBroadcastMapper constructor(
    private val sharedPreferencesManager: SharedPreferencesManager
) {

    /**
     * Maps a search result. isLive comes from the caller rather than from the DTO, and duration is
     * widened to Long seconds without any unit conversion.
     */
    fun transform(videoAlgoliaDto: VideoAlgoliaDto, isLive: Boolean): VideoEntity {
        val videoEntity = VideoEntity()

        videoEntity.id = videoAlgoliaDto.id
        videoEntity.title = videoAlgoliaDto.contentTitle
        videoEntity.headlineTitle = videoAlgoliaDto.headlineTitle
        videoEntity.isLive = isLive
        // A missing "KeyDelta" gives 0. On this path the delta is only stored and is never added
        // to a time.
        videoEntity.deviceDeltaTime = sharedPreferencesManager.getLong("KeyDelta", 0L)

        videoEntity.episode = videoAlgoliaDto.episodeNumber
        videoEntity.season = videoAlgoliaDto.seasonNumber

        videoEntity.isSponsored = videoAlgoliaDto.isSponsored
        videoEntity.type = videoAlgoliaDto.type
        videoEntity.durationSeconds = videoAlgoliaDto.duration.toLong()

        // A value of -1 leaves productionYear at the entity default. A value of 0 turns into "0",
        // which matches DEFAULT_PRODUCTION_YEAR and becomes null, while 2019 becomes "2019".
        if (videoAlgoliaDto.productionYear != -1) {
            videoEntity.productionYear =
                if (DEFAULT_PRODUCTION_YEAR == videoAlgoliaDto.productionYear.toString()) null else videoAlgoliaDto.productionYear.toString()
        }

        videoAlgoliaDto.categoriesAlgoliaDtos?.let { categoriesAlgoliaDtos ->
            if (categoriesAlgoliaDtos.isNotEmpty()) {
                getVideoCategory(videoEntity, categoriesAlgoliaDtos)
            }
        }

        videoAlgoliaDto.channels?.let { channels ->
            if (channels.isNotEmpty()) {
                // Only the first channel entry is passed on. If that entry is not of channel
                // class, no channel is set, even when a later entry would match.
                getVideoChannel(videoEntity, channels[0])
            }
        }

        // program and season may be null. Each helper checks for null and checks the class before
        // writing anything.
        getVideoProgram(videoEntity, videoAlgoliaDto.program)
        getVideoSeason(videoEntity, videoAlgoliaDto.season)

        applyBroadcastDates(videoEntity, videoAlgoliaDto)

        // Each safe-call chain leaves its image null if any level is missing. The square w300 URL
        // goes to imageMedium and the 16x9 w400 URL goes to imageLarge16x9.
        videoEntity.imageMedium = videoAlgoliaDto.image?.formats?.imageSquare?.urls?.w300
        videoEntity.imageLarge16x9 =
            videoAlgoliaDto.image?.formats?.image16x9?.imageUrl16x9AlgoliaDto?.w400

        return videoEntity
    }

    private fun applyBroadcastDates(
        videoEntity: VideoEntity,
        videoAlgoliaDto: VideoAlgoliaDto
    ) {
        // -1 marks a missing broadcast start and leaves creationDate untouched. Any other
        // timestamp is formatted with a zone offset.
        videoAlgoliaDto.dateAlgoliaDto?.let { dateAlgoliaDto ->
            val broadcastBeginDate = dateAlgoliaDto.broadcastBeginDate
            if (broadcastBeginDate != -1L) {
                videoEntity.creationDate =
                    YattaDateUtils.getDateFormatFromTimeStamp(
                        "yyyy-MM-dd'T'HH:mm:ssZZ",
                        broadcastBeginDate
                    )
            }
        }

        // Replay dates are written only when the whole range, replay and web chain is present.
        // Begin and end are then written together, and unlike broadcastBeginDate they have no -1
        // check.
        videoAlgoliaDto.rangeAlgoliaDto?.let { rangeAlgoliaDto ->
            rangeAlgoliaDto.replayDate?.let { replayDate ->
                replayDate.webDate?.let { webDate ->
                    videoEntity.beginDateReplay =
                        YattaDateUtils.getDateFormatFromTimeStamp(
                            "yyyy-MM-dd'T'HH:mm:ssZZ",
                            webDate.beginDate
                        )
                    videoEntity.endDateReplay =
                        YattaDateUtils.getDateFormatFromTimeStamp(
                            "yyyy-MM-dd'T'HH:mm:ssZZ",
                            webDate.endDate
                        )
                }
            }
        }
    }

    @VisibleForTesting
    fun getVideoCategory(
        videoEntity: VideoEntity,
        categoryAlgolias: List<CommonDataAlgoliaDto>
    ) {
        // Among entries whose type is "categorie", category keeps the first non-empty label, but
        // categoryUrl is overwritten, so the last matching entry wins. With ".../films/x" followed
        // by ".../series", categoryUrl ends up as ".../series" while type stays "film".
        for (i in categoryAlgolias.indices) {
            val commonDataAlgolia = categoryAlgolias[i]
            if (commonDataAlgolia.type == CATEGORY_TYPE) {
                if (videoEntity.category.isNullOrEmpty()) {
                    videoEntity.category = commonDataAlgolia.label
                }
                videoEntity.categoryUrl = commonDataAlgolia.urlComplete
                // The check is a substring match, so "films" anywhere in the URL switches the
                // type. Nothing ever switches it back.
                if (videoEntity.categoryUrl != null && videoEntity.categoryUrl!!.contains(FILMS_TYPE)) {
                    videoEntity.type = FILM_TYPE
                }
            }
        }
    }

    @VisibleForTesting
    fun getVideoChannel(videoEntity: VideoEntity, channelAlgolia: CommonDataAlgoliaDto?) {
        // This matches on clazz, not type. It writes only while channelUrl is null, so a channel
        // already on the entity is kept, and it stores urlComplete.
        if (channelAlgolia != null && channelAlgolia.clazz == CHANNEL_TYPE) {
            if (videoEntity.channelUrl == null) {
                videoEntity.channel = channelAlgolia.label
                videoEntity.channelUrl = channelAlgolia.urlComplete
            }
        }
    }

    @VisibleForTesting
    fun getVideoProgram(videoEntity: VideoEntity, programAlgolia: CommonDataAlgoliaDto?) {
        // Program data is overwritten with no guard, so every matching call replaces the title and
        // path.
        if (programAlgolia != null && programAlgolia.clazz == "program") {
            videoEntity.programTitle = programAlgolia.label
            videoEntity.programPath = programAlgolia.urlComplete
        }
    }

    @VisibleForTesting
    fun getVideoSeason(videoEntity: VideoEntity, seasonAlgolia: CommonDataAlgoliaDto?) {
        if (seasonAlgolia != null && seasonAlgolia.clazz == SEASON_TYPE) {
            // The season code takes the short url, not urlComplete.
            videoEntity.seasonCode = seasonAlgolia.url
        }
    }

    /**
     * Both the stringified id and the bookmark category must match. The loop stops at the first
     * match and never sets false, so a true flag stays true. The same instance is returned.
     */
    fun setBookmarked(videoEntity: VideoEntity, bookmarks: List<Bookmark>): VideoEntity {
        for (bookmark in bookmarks) {
            if (videoEntity.id.toString() == bookmark.contentId && bookmark.category == TYPE_VIDEO) {
                videoEntity.isBookmarked = true
                break
            }
        }
        return videoEntity
    }

    /**
     * sortedBy is stable and ascending, so headlines with equal order keep their relative
     * position. A null list stays null, and the argument itself is changed and returned.
     */
    fun sort(broadcastHeadlinesGet: BroadcastHeadlinesGet): BroadcastHeadlinesGet {
        broadcastHeadlinesGet.headlines?.let { list ->
            broadcastHeadlinesGet.headlines = list.sortedBy { it.order }
        }

        return broadcastHeadlinesGet
    }

    /**
     * Maps a content DTO. channelCode decides which channel taxonomy wins (see assignChannelInfo),
     * and recommendationId is copied as it is.
     */
    fun transform(
        contentDto: ContentDto,
        isLive: Boolean,
        channelCode: String? = null,
        recommendationId: String? = null
    ): VideoEntity {
        val videoEntity = VideoEntity()
        videoEntity.id = contentDto.id
        videoEntity.path = contentDto.path
        videoEntity.urlPage = contentDto.urlPage
        videoEntity.title = contentDto.contentTitle
        videoEntity.type = contentDto.type
        videoEntity.headlineTitle = contentDto.headlineTitle
        videoEntity.isLive = isLive
        videoEntity.hasAudioDescription = contentDto.hasAudioDescription
        videoEntity.hasMultipleLanguages = contentDto.hasMultipleLanguages
        videoEntity.hasSubtitles = contentDto.hasSubtitles
        videoEntity.description = contentDto.description
        videoEntity.presenter = contentDto.presenter
        videoEntity.director = contentDto.director
        videoEntity.casting = contentDto.casting
        // Here productionYear is already a string, so only the "0" sentinel is turned into null.
        videoEntity.productionYear =
            if (DEFAULT_PRODUCTION_YEAR == contentDto.productionYear) null else contentDto.productionYear
        // This must run before applyMediaContainers, because startTime and endTime add the delta.
        // isLive above must also be set first, because the version lookup branches on it.
        videoEntity.deviceDeltaTime = sharedPreferencesManager.getLong("KeyDelta", 0L)

        videoEntity.episode = contentDto.episode
        videoEntity.season = contentDto.season
        videoEntity.isSponsored = contentDto.isSponsored
        videoEntity.adsBlocked = contentDto.adsBlocked

        applyMediaContainers(videoEntity, contentDto.mediaContainers)
        applyTaxonomies(videoEntity, contentDto.taxoContainers, channelCode)
        videoEntity.recommendationId = recommendationId

        return videoEntity
    }

    private fun applyMediaContainers(
        videoEntity: VideoEntity,
        mediaContainers: List<MediaContainerDto>?
    ) {
        // Containers are handled in list order. A second "main" container overwrites every field
        // the first one wrote.
        mediaContainers?.forEach { mediaContainer ->
            when (mediaContainer.type) {
                MAIN_TYPE -> {
                    mediaContainer.media?.let { media ->
                        videoEntity.idDiffusion = media.siId
                        videoEntity.simulcast = media.liveId
                        videoEntity.durationSeconds = media.duration
                        videoEntity.beginDate = media.beginDate
                        videoEntity.endDate = media.endDate
                        videoEntity.creationDate = media.beginDate
                        videoEntity.csa = media.csa
                        videoEntity.csaCode = media.csaCode
                        // This runs after idDiffusion is set from siId, so a chosen version's siId
                        // can replace it. It uses the current wall-clock time.
                        updateInfoWithAvailableVersion(videoEntity, media.versions, System.currentTimeMillis())
                    }
                    // This runs even when media is null and then uses whatever beginDate already
                    // holds. The parsed epoch millis plus the delta give the time, so a begin of
                    // 1_000_000 with a delta of 5_000 gives 1_005_000. A missing date gives
                    // Long.MIN_VALUE.
                    videoEntity.startTime = if (!videoEntity.beginDate.isNullOrEmpty()) {
                        YattaDateUtils.getDateFromString("yyyy-MM-dd'T'HH:mm:ssZZ", videoEntity.beginDate).time + videoEntity.deviceDeltaTime
                    } else {
                        Long.MIN_VALUE
                    }
                    videoEntity.endTime = if (!videoEntity.endDate.isNullOrEmpty()) {
                        YattaDateUtils.getDateFromString("yyyy-MM-dd'T'HH:mm:ssZZ", videoEntity.endDate).time + videoEntity.deviceDeltaTime
                    } else {
                        Long.MIN_VALUE
                    }
                }

                IMAGE_TYPE -> {
                    // The first "carre" pattern with a non-empty medium URL wins. For
                    // "vignette_16x9" the guard looks only at imageXXLarge16x9, so the first
                    // pattern with a non-empty xxLarge locks all three sizes, and until then later
                    // patterns overwrite large and xLarge.
                    mediaContainer.media?.patterns?.forEach { pattern ->
                        if (pattern.urls != null) {
                            if (pattern.type == "carre"
                                && videoEntity.imageMedium.isNullOrEmpty()
                            ) {
                                videoEntity.imageMedium = pattern.urls.medium
                            }
                            if (pattern.type == "vignette_16x9" && videoEntity.imageXXLarge16x9.isNullOrEmpty()) {
                                videoEntity.imageLarge16x9 = pattern.urls.large
                                videoEntity.imageXLarge16x9 = pattern.urls.xLarge
                                videoEntity.imageXXLarge16x9 = pattern.urls.xxLarge
                            }
                        }
                    }
                }
            }
        }
    }

    private fun applyTaxonomies(
        videoEntity: VideoEntity,
        taxoContainers: List<TaxoContainerDto>?,
        channelCode: String?,
    ) {
        // Every rule below is checked on its own, so one taxonomy can fill several fields. The
        // sub-category is set by the first match, keyed on urlComplete being empty. The program
        // comes from the container type, and the last match wins.
        taxoContainers?.forEach { taxoContainer ->
            taxoContainer.taxo?.let { taxo ->
                if (taxo.type == SUB_CATEGORY_TYPE && isSubCategoryEmpty(videoEntity)) {
                    videoEntity.subCategoryUrlComplete = taxo.urlComplete
                    videoEntity.subCategoryUrl = taxo.url
                }
                if (taxoContainer.type == "program") {
                    videoEntity.programTitle = taxo.label
                    videoEntity.programPath = taxo.urlComplete
                    taxo.mediaImage?.let { mediaImage ->
                        applyProgramImages(videoEntity, mediaImage.patterns)
                    }
                }
                assignChannelInfo(taxoContainer, videoEntity, taxo, channelCode)
                // This uses the same rule as getVideoCategory: the first non-empty label, the last
                // URL, and a one-way switch to "film".
                if (taxo.type == CATEGORY_TYPE) {
                    if (videoEntity.category.isNullOrEmpty()) {
                        videoEntity.category = taxo.label
                    }
                    videoEntity.categoryUrl = taxo.urlComplete
                    if (videoEntity.categoryUrl != null && videoEntity.categoryUrl!!.contains(FILMS_TYPE)) {
                        videoEntity.type = FILM_TYPE
                    }
                }
                if (taxo.type == SEASON_TYPE) {
                    videoEntity.seasonCode = taxo.url
                }
            }
        }
    }

    private fun applyProgramImages(
        videoEntity: VideoEntity,
        patterns: List<PatternDto>?
    ) {
        // These fields have no guard, so the last matching pattern wins. "carre" sets the small
        // and large square images together.
        patterns?.forEach { pattern ->
            if (pattern.urls != null) {
                if (pattern.type == "carre") {
                    videoEntity.programImageSquare = pattern.urls.small
                    videoEntity.programLargeImageSquare = pattern.urls.large
                }

                if (pattern.type == "background_16x9") {
                    videoEntity.programImageXlargeBackground19x6Url = pattern.urls.xLarge
                }
            }
        }
    }

    @VisibleForTesting
    fun assignChannelInfo(
        taxoContainer: TaxoContainerDto,
        videoEntity: VideoEntity,
        taxonomy: TaxonomyDto,
        channelCode: String?,
    ) {
        // When channelCode is given, only a taxonomy whose url or urlComplete equals it is
        // written, and a later match overwrites an earlier one. Without a code, the first taxonomy
        // fills the channel and locks it once its url is non-empty. Here channelUrl stores the
        // short url, not urlComplete.
        if (taxoContainer.type == CHANNEL_TYPE) {
            if (matchesChannel(channelCode, taxonomy) ||
                isChannelMissing(channelCode, videoEntity)
            ) {
                videoEntity.channel = taxonomy.label
                videoEntity.channelUrl = taxonomy.url
            }
        }
    }

    /**
     * An empty or null code never matches. The code may equal either form of the taxonomy URL.
     */
    private fun matchesChannel(channelCode: String?, taxonomy: TaxonomyDto) =
        !channelCode.isNullOrEmpty() &&
                (channelCode == taxonomy.urlComplete || channelCode == taxonomy.url)

    /**
     * A channel counts as missing only when no code was requested and no channel URL is set yet.
     */
    private fun isChannelMissing(channelCode: String?, videoEntity: VideoEntity) =
        (channelCode.isNullOrEmpty() && videoEntity.channelUrl.isNullOrEmpty())

    private fun isSubCategoryEmpty(videoEntity: VideoEntity) =
        videoEntity.subCategoryUrlComplete.isNullOrEmpty()

    @VisibleForTesting
    fun updateInfoWithAvailableVersion(
        videoEntity: VideoEntity,
        versions: List<VersionDto>?,
        currentTime: Long
    ) {
        // A new picker is created for each call. Live entities take the live version's broadcast
        // dates, and others take the suitable version's begin and end dates.
        val versionPicker = VersionPicker()

        // Null versions, or no version picked, leave the replay dates and idDiffusion as they
        // were. A version with a null siId keeps the existing idDiffusion.
        if (versions != null) {
            if (videoEntity.isLive) {
                val version: VersionDto? = versionPicker.getLiveVersion(versions, currentTime)

                if (version != null) {
                    videoEntity.beginDateReplay = version.broadcastBeginDate
                    videoEntity.endDateReplay = version.broadcastEndDate
                    version.siId?.let {
                        videoEntity.idDiffusion = it
                    }
                }
            } else {
                val version = versionPicker.getSuitableVersion(versions, currentTime)

                version?.let {
                    videoEntity.beginDateReplay = it.beginDate
                    videoEntity.endDateReplay = it.endDate
                    it.siId?.let { siId ->
                        videoEntity.idDiffusion = siId
                    }
                }
            }
        }
    }

    /**
     * Only the first resumable entry whose videoId equals the stringified id is used. With no
     * match, every field is left unchanged.
     */
    fun addResumableFields(videoEntity: VideoEntity, resumableVideos: List<ResumableVideo>) {
        for (resumableVideo in resumableVideos) {
            if (videoEntity.id.toString() == resumableVideo.videoId) {
                videoEntity.progress = resumableVideo.progress
                // The stored fraction is scaled by 100 and truncated toward zero, so 0.456 becomes
                // 45.
                videoEntity.percentage = (resumableVideo.percentage * PERCENTAGE_SCALE).toInt()
                videoEntity.isResumable = true
                break
            }
        }
    }

    /**
     * These are the raw type strings compared against DTO fields. Only TYPE_VIDEO is visible
     * outside the class.
     */
    companion object {
        const val TYPE_VIDEO = "video"
        private const val CHANNEL_TYPE = "channel"
        private const val CATEGORY_TYPE = "categorie"
        private const val SEASON_TYPE = "saison"
        private const val IMAGE_TYPE = "image"
        private const val MAIN_TYPE = "main"
        private const val FILMS_TYPE = "films"
        private const val FILM_TYPE = "film"
        private const val SUB_CATEGORY_TYPE = "sous_categorie"
        private const val DEFAULT_PRODUCTION_YEAR = "0"
        private const val PERCENTAGE_SCALE = 100L
    }
}
