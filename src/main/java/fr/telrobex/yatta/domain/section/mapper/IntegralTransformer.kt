/*
 * Builds a playable Video from an Item.Integral by filling a new Video inside apply, one field at
 * a time. The section type and the item's live flag first decide the view type. That view type
 * then feeds the merged live flag, which selects the diffusion id, availability and progress. Date
 * labels, availability, the channel url and the hours text come from ItemTransformerUtils. Live
 * progress comes from ProgressCalculator, the label stamp from LabelStampUtils and the article
 * body from JsonArticleTransformer. Several fields read values set earlier in the same block, so
 * the order of the assignments matters.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.ImageDimension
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
 * Holds no mutable state of its own, and each transformIntegral call returns a new Video.
 */
class IntegralTransformer(
    private val labelStampUtils: LabelStampUtils,
    private val itemTransformerUtils: ItemTransformerUtils,
    private val articleTransformer: JsonArticleTransformer,
    private val calculator: ProgressCalculator
) {

    fun transformIntegral(
        item: Item.Integral,
        sectionType: SectionType?,
        sectionName: String?,
        offlineVideos: List<VideoOfflineAndActualVideo>?
    ): Video = Video().apply {
        isUnit = false
        // Set first because the live flag below reads it: an MEA section gives HEADLINE even for a
        // live item, a LIVE section or a live item gives LIVE, and anything else gives REPLAY.
        videoViewType = itemTransformerUtils.getSectionTypeForVideo(sectionType, item.isLive)
        id = item.id
        pageNumber = item.pageNumber
        item.diffusion.let { diffusion ->
            isLive = (item.isLive || videoViewType == ViewType.LIVE)
            // Only a live video with a diffusion takes the diffusion's siId; otherwise the item's
            // own siId is used, and castId later copies whichever was chosen.
            idDiffusion = (if (isLive && diffusion != null) {
                diffusion.siId
            } else {
                item.siId
            })
            title = item.title
            itemTitle = item.itemTitle
            description = item.description
            isDownloadable = item.downloadable
            csa = item.ratingCsa
            csaCode = item.csaCode
            // Elvis binds tighter than ||, so this reads as (adsBlocked, or false when null) or
            // (diffusion url equals the fixed string); a null diffusion makes the right side
            // false.
            isAdsDisabled = item.adsBlocked ?: false || diffusion?.url == "franceinfo"
            // Missing broadcast dates become Long.MIN_VALUE, and startDate is read again by the
            // broadcast label and the live progress below, so it must be set before them.
            startDate = item.broadcastBeginDate?.time ?: Long.MIN_VALUE
            endDate = item.broadcastEndDate?.time ?: Long.MIN_VALUE
            item.beginDate?.let { beginDate ->
                beginDateReplay = YattaDateUtils.getDateStringFormatFromTime("yyyy-MM-dd'T'HH:mm:ssZZ", beginDate.time)
            }
            item.endDate?.let { endDate ->
                endDateReplay = YattaDateUtils.getDateStringFormatFromTime("yyyy-MM-dd'T'HH:mm:ssZZ", endDate.time)
                endDateReplayTime = endDate.time
            }
            // Live videos always count as available; others need both replay dates, with the
            // current time strictly between them.
            isAvailable = itemTransformerUtils.checkIfAvailable(item.beginDate, item.endDate, isLive)
            // Inside run, this and time refer to the broadcast begin Date, while the assigned
            // names resolve to the Video being built.
            item.broadcastBeginDate?.run {
                broadcastBeginDate = YattaDateUtils.getDateStringFormatFromTime("yyyy-MM-dd'T'HH:mm:ssZZ", time)
                broadcastDate = PresentableDateUtils.getLabelStampOfBroadcastDate(
                    startDate,
                    System.currentTimeMillis(),
                    this,
                    itemTransformerUtils.isChannelAvailable(diffusion)
                )

                shortBroadcastDate = PresentableDateUtils.getShortBroadcastDate(
                    this,
                    System.currentTimeMillis(), itemTransformerUtils.isChannelAvailable(diffusion)
                )
            }
            broadcastHoursText = itemTransformerUtils.getHoursText(item.broadcastBeginDate, item.broadcastEndDate)
            // Both conversions truncate: a duration of 5,430,000 ms gives 90 minutes and 5430
            // seconds, and a missing duration gives 0 for both.
            duration = TimeUnit.MILLISECONDS.toMinutes(item.duration?.time ?: 0)
            durationInSec = TimeUnit.MILLISECONDS.toSeconds(item.duration?.time ?: 0)
            // Only live videos get a computed progress, from the start time and the duration in
            // minutes; every other video keeps 0.
            progress = if (isLive) {
                calculator.getProgress(startDate, duration)
            } else {
                0
            }
            subTitle = item.program.label
            surTitle = item.surTitle
            programLink = item.program.programLink
            programType = item.program.programType
            programPath = item.program.path
            programId = item.program.id
            programImageSquare = item.program.images.square[ImageDimension.W_300]

            if (diffusion != null) {
                channel = diffusion.label
                // Passes item.isLive rather than the merged live flag, so a non-live item in a
                // LIVE section still gets the complete path and not the url.
                channelUrl = itemTransformerUtils.getChannelUrl(diffusion.url, diffusion.path, item.isLive)
            }

            isSample = item.isSample
            imageLarge16x9 = item.images.vignette[ImageDimension.W_400]
            imageXLarge16x9 = item.images.vignette[ImageDimension.W_800]
            imageXXLarge16x9 = item.images.vignette[ImageDimension.W_1024]
            imageXXXLarge16x9 = item.images.vignette[ImageDimension.W_2500]
            imageMediumSquare = item.images.square[ImageDimension.W_300]
            // Tablets get the wider 3x4 and 3x1 crops, phones the narrower ones.
            imageLarge3x4 = item.images.vignette3x4[if (DeviceUtils.isTablet) ImageDimension.W_1024 else ImageDimension.W_800]
            image3x1 = item.images.vignette3x1[if (DeviceUtils.isTablet) ImageDimension.W_2500 else ImageDimension.W_1080]
            isSponsored = item.isSponsored
            isTrailer = item.isTrailer
            // Resumable exactly when a percentage is present; without one, percentage falls back
            // to 0.
            isResumable = (item.percentage != null)
            percentage = item.percentage?.toInt() ?: 0

            sourceSectionTitle = sectionName
            castId = idDiffusion

            category = item.category?.label
            hasMultipleLanguages = item.hasMultipleLanguages
            hasAudioDescription = item.hasAudioDescription
            hasSubtitles = item.hasSubtitles
            productionYear = item.productionYear
            casting = item.casting
            reviewers = item.reviewers
            director = item.director
            presenter = item.presenter
            producer = item.producer
            // Receives the partly built Video, so it sees only the fields assigned above this
            // line; anything the stamp depends on must be set before it.
            labelStamp = labelStampUtils.getLabelStamp(this@apply, System.currentTimeMillis())
            labelEdito = item.labelEdito
            isLoginNeeded = item.isLoginNeeded
            eventPath = item.event?.path
            eventTitle = item.event?.label
            eventSquareImages = item.event?.images?.square?.get(ImageDimension.W_300)
            season = item.seasonNumber?.toInt()
            episode = item.episodeNumber?.toInt()
            diffusionPath = item.diffusion?.path
            isPartner = diffusion != null && diffusion.isPartner
            isPublished = item.isPublished
            isRelated = item.isRelated
            programLogo = item.program.images.logo[ImageDimension.W_450]
            eventLogo = item.event?.images?.logo?.get(ImageDimension.W_450)
            headlineTitle = item.headlineTitle
            subCategories = item.subCategories.map { it.label }
            // First sub-category label, or null when the list is empty.
            subCategory = item.subCategories.firstOrNull()?.label
            offlineVideo = transformOfflineVideo(offlineVideos)
            prime = item.prime
            primeList = item.primeList
            markerPiano = item.markerPiano
            // An absent text gives an empty list rather than null.
            text = item.text?.let(articleTransformer::getArticleBody) ?: listOf()
            readingTime = item.readingTime
            action = item.program.action
            actionUrl = item.program.actionUrl
            categoryUrl = item.category?.urlComplete
            offer = item.offer
        }
    }
}
