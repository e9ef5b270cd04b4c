/*
 * Maps one Item.Unitaire into a presentation Video, copying fields and deriving live state,
 * formatted dates, durations, progress, images, channel data and offline state inside a single
 * apply block. The section type and the item's live flag first resolve the view type, which then
 * drives the live flag, the diffusion id and the title. Later assignments read values set earlier
 * in the block, so their order matters. Date labels read the current clock, so the same item can
 * map differently over time.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.data.transformers.JsonTransformer
import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.data.offline.VideoOfflineAndActualVideo
import fr.telrobex.yatta.domain.article.JsonArticleTransformer
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.internal.utils.YattaDateUtils
import fr.telrobex.yatta.domain.video.transformOfflineVideo
import fr.telrobex.yatta.domain.video.utils.LabelStampUtils
import fr.telrobex.yatta.domain.video.utils.PresentableDateUtils
import fr.telrobex.yatta.presentation.view.common.DeviceUtils
import fr.telrobex.yatta.presentation.view.common.ViewType
import java.util.concurrent.TimeUnit

/**
 * Holds the helpers the mapping delegates to: view type, availability, hours text and channel URL,
 * label stamps, article bodies and playback progress.
 */
class UnitaireTransformer(
    private val labelStampUtils: LabelStampUtils,
    private val itemTransformerUtils: ItemTransformerUtils,
    private val articleTransformer: JsonArticleTransformer,
    private val calculator: ProgressCalculator,
) : JsonTransformer() {

    /**
     * Builds a new Video on each call; offlineVideos may be null or empty and is only handed to
     * transformOfflineVideo, while sectionName is kept as sourceSectionTitle.
     */
    fun transformUnitaire(
        item: Item.Unitaire,
        sectionType: SectionType?,
        sectionName: String?,
        offlineVideos: List<VideoOfflineAndActualVideo>? = emptyList()
    ): Video {
        return Video().apply {
            val diffusion = item.diffusion
            isUnit = true
            videoViewType = itemTransformerUtils.getSectionTypeForVideo(sectionType, item.isLive)
            id = item.id
            pageNumber = item.pageNumber
            // A null isLive still yields live when the section resolved to the LIVE view type.
            isLive = item.isLive == true || videoViewType === ViewType.LIVE
            // Live items with a diffusion take the diffusion's siId, all others their own; castId
            // below reuses this value.
            idDiffusion = if (isLive && diffusion != null) diffusion.siId else item.siId
            // France 3 regional lives get the channel label as a title prefix
            title = if (diffusion != null && sectionType === SectionType.LIVE && (item.isLive == true || videoViewType === ViewType.LIVE) && diffusion.path.startsWith("france-3_")) {
                // For example, diffusion label X and item title Y give "X : Y".
                diffusion.label + " : " + item.title
            } else {
                item.title ?: item.title
            }
            itemTitle = item.itemTitle
            description = item.description
            csa = item.ratingCsa
            csaCode = item.csaCode
            // A null diffusion leaves only the item's own flag deciding.
            isAdsDisabled =
                item.adsBlocked == true || diffusion?.url == "franceinfo"
            // A missing broadcast date becomes Long.MIN_VALUE, and that value reaches the
            // broadcast label and the progress calculation below.
            startDate = item.broadcastBeginDate?.time ?: Long.MIN_VALUE
            isDownloadable = item.downloadable == true
            endDate = item.broadcastEndDate?.time ?: Long.MIN_VALUE
            val beginDate = item.beginDate
            if (beginDate != null) {
                beginDateReplay = YattaDateUtils.getDateStringFormatFromTime(
                    "yyyy-MM-dd'T'HH:mm:ssZZ",
                    beginDate.time
                )
            }
            // This local endDate shadows the Video's endDate property set above, so in this block
            // it means item.endDate, not the broadcast end.
            val endDate = item.endDate
            if (endDate != null) {
                endDateReplay = YattaDateUtils.getDateStringFormatFromTime(
                    "yyyy-MM-dd'T'HH:mm:ssZZ",
                    endDate.time
                )
                endDateReplayTime = endDate.time
            }
            // Uses the replay window and the live flag computed above.
            isAvailable =
                itemTransformerUtils.checkIfAvailable(item.beginDate, item.endDate, isLive)
            val itemBroadcastBeginDate = item.broadcastBeginDate
            if (itemBroadcastBeginDate != null) {
                broadcastBeginDate = YattaDateUtils.getDateStringFormatFromTime(
                    "yyyy-MM-dd'T'HH:mm:ssZZ",
                    itemBroadcastBeginDate.time
                )
                // Both labels compare the broadcast start with the current time and depend on
                // whether the diffusion's channel is available.
                broadcastDate =
                    PresentableDateUtils.getLabelStampOfBroadcastDate(
                        this.startDate,
                        System.currentTimeMillis(),
                        itemBroadcastBeginDate,
                        itemTransformerUtils.isChannelAvailable(diffusion)
                    )
                shortBroadcastDate = PresentableDateUtils.getShortBroadcastDate(
                    itemBroadcastBeginDate,
                    System.currentTimeMillis(),
                    itemTransformerUtils.isChannelAvailable(diffusion)
                )
            }
            broadcastHoursText = itemTransformerUtils.getHoursText(item.broadcastBeginDate, item.broadcastEndDate)
            // Truncates to whole units, e.g. 90 500 ms gives 1 minute and 90 seconds; a null
            // duration gives 0 for both.
            duration =
                TimeUnit.MILLISECONDS.toMinutes(item.duration?.time ?: 0L)
            durationInSec = TimeUnit.MILLISECONDS.toSeconds(
                item.duration?.time ?: 0L
            )
            // Reads the startDate and minute duration just set, so it must stay after them.
            progress = calculator.getProgress(this.startDate, this.duration)
            imageLarge16x9 = item.images.vignette[ImageDimension.W_400]
            imageXLarge16x9 = item.images.vignette[ImageDimension.W_800]
            imageXXLarge16x9 = item.images.vignette[ImageDimension.W_1024]
            imageXXXLarge16x9 = item.images.vignette[ImageDimension.W_2500]
            imageMediumSquare = item.images.square[ImageDimension.W_300]
            imageLarge3x4 = item.images.vignette3x4[ImageDimension.W_800]
            // Tablets get the 2500-wide 3x1 image, other devices the 1080-wide one.
            image3x1 = if (DeviceUtils.isTablet) {
                item.images.vignette3x1[ImageDimension.W_2500]
            } else {
                item.images.vignette3x1[ImageDimension.W_1080]
            }
            if (diffusion != null) {
                channel = diffusion.label
                channelUrl =
                    itemTransformerUtils.getChannelUrl(diffusion.url, diffusion.path, item.isLive)
            }
            isSample = item.isSample == true
            isSponsored = item.isSponsored
            isTrailer = item.isTrailer
            // A null percentage marks the video as not resumable and stores 0, so a 0 alone does
            // not tell the two cases apart.
            isResumable = item.percentage != null
            percentage = item.percentage ?: 0
            sourceSectionTitle = sectionName
            castId = idDiffusion
            category = item.category?.label
            hasMultipleLanguages = item.hasMultipleLanguages == true
            hasAudioDescription = item.hasAudioDescription == true
            hasSubtitles = item.hasSubtitles == true
            productionYear = item.productionYear
            casting = item.casting
            reviewers = item.reviewers
            director = item.director
            presenter = item.presenter
            // Computed from this Video, so it sees only fields assigned above this line.
            labelStamp = labelStampUtils.getLabelStamp(this, System.currentTimeMillis())
            labelEdito = item.labelEdito
            isLoginNeeded = item.isLoginNeeded == true
            subTitle = item.event?.label
            surTitle = item.surTitle
            eventPath = item.event?.path
            diffusionPath = diffusion?.path
            isPartner = diffusion?.isPartner == true
            eventTitle = item.event?.label
            eventSquareImages = item.event?.images?.square?.get(ImageDimension.W_300)
            eventLogo = item.event?.images?.logo?.get(ImageDimension.W_450)
            diffusionPath = diffusion?.path
            isPublished = item.isPublished
            isRelated = item.isRelated == true
            headlineTitle = item.headlineTitle
            // Keeps every subcategory label in order; the first one, or null for an empty list,
            // becomes subCategory.
            subCategories = item.subCategories.map { it.label }
            subCategory = item.subCategories.firstOrNull()?.label
            offlineVideo = this.transformOfflineVideo(offlineVideos)
            productionCountries = item.productionCountries
            prime = item.prime
            primeList = item.primeList
            scenarists = item.scenarists
            productionCompany = item.productionCompany
            producer = item.producer
            markerPiano = item.markerPiano
            // Only non-null text is parsed into an article body; null gives an empty list.
            text = item.text?.let {
                articleTransformer.getArticleBody(it)
            } ?: emptyList()
            readingTime = item.readingTime
            categoryUrl = item.category?.urlComplete
            offer = item.offer
        }
    }
}
