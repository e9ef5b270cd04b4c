/*
 * Builds one Video2 display object from an Integral item in a single apply block. It copies fields
 * across and hands formatting, availability, URL choice, progress and labelling to the injected
 * helpers. Several assignments read values set earlier on the same object, so the order of steps
 * matters. Dates are formatted with TimestampFormatter, and missing broadcast dates become
 * Long.MIN_VALUE.
 */
package unnamed

import java.util.concurrent.TimeUnit

class ItemConverter(
    private val labelStampUtils: LabelStampUtils,
    private val itemTransformerUtils: ContentPresentationHelper,
    private val articleTransformer: ArticleMapper2,
    private val calculator: ProgressCalculator,
    private val deviceUtils: DeviceUtils
) {
    /**
     * sectionType and sectionName may be null; sectionType is only passed on to the broadcast-type
     * helper, and offlineVideos goes only to resolveOfflineStatus.
     */
    fun toViewItem(item: Integral, sectionType: SectionType?, sectionName: String?, offlineVideos: List<DownloadItem>?): Video2 {
        val diffusion: Diffusion? = item.diffusion
        return Video2().apply {
            isHidden = false
            broadcastType = itemTransformerUtils.getBroadcastType(sectionType, item.isLive)
            this.itemId = item.itemId
            this.sourceId = item.id
            // Inside apply, type is the new Video2's own property, which is not assigned here, so
            // whatever value it already holds can mark the item live.
            isLive = item.isLive || type == ViewType.LIVE
            // A live item with a diffusion takes the diffusion's siId; otherwise the item's own
            // siId is used.
            siId = if (isLive && null != diffusion) diffusion.siId else item.siId
            title = item.title
            this.itemTitle = item.itemTitle
            description = item.description
            isDownloadable = item.isDownloadable
            ratingCsa = item.ratingCsa
            csaCode = item.csaCode
            // The flag is set when ads are blocked or when the diffusion url equals the literal
            // franceinfo; a null diffusion compares as not equal.
            isFranceInfo = item.adsBlocked == true || "franceinfo" == diffusion?.url
            // startTime is read later by describeBroadcastDay and by the progress calculation, so
            // it must be set before them.
            startTime = item.broadcastBeginDate?.time ?: Long.MIN_VALUE
            endTime = item.broadcastEndDate?.time ?: Long.MIN_VALUE
            item.beginDate?.let {
                this.beginDateText = TimestampFormatter.formatTimestamp("yyyy-MM-dd'T'HH:mm:ssZZ", it.time)
            }
            item.endDate?.let {
                this.endDateText = TimestampFormatter.formatTimestamp("yyyy-MM-dd'T'HH:mm:ssZZ", it.time)
            }
            item.endDate?.let { this.endTimeMillis = it.time }
            isAvailableNow = itemTransformerUtils.isAvailableNow(item.beginDate, item.endDate, isLive)
            // Both day and date texts use the same current time and the same channel check, but
            // they are only produced when a broadcast start date exists.
            if (item.broadcastBeginDate != null) {
                this.date = TimestampFormatter.formatTimestamp("yyyy-MM-dd'T'HH:mm:ssZZ", item.broadcastBeginDate!!.time)
                broadcastDayText = BroadcastDates.describeBroadcastDay(
                    startTime,
                    System.currentTimeMillis(),
                    item.broadcastBeginDate!!,
                    itemTransformerUtils.isValidChannel(diffusion)
                )
                broadcastDateText = BroadcastDates.describeBroadcastDate(
                    item.broadcastBeginDate!!,
                    System.currentTimeMillis(),
                    itemTransformerUtils.isValidChannel(diffusion)
                )
            }
            dateRange = itemTransformerUtils.formatDateRange(item.broadcastBeginDate, item.broadcastEndDate)
            // Duration is held in milliseconds, so 5,400,000 gives 90 minutes and 5,400 seconds; a
            // missing duration gives 0 for both.
            durationMinutes = TimeUnit.MILLISECONDS.toMinutes(if (item.duration != null) item.duration.time else 0L)
            durationSeconds = TimeUnit.MILLISECONDS.toSeconds(
                if (item.duration != null) item.duration.time else 0L
            )
            // Progress uses startTime and durationMinutes set above and is computed only for live
            // items; everything else gets 0.
            progress = if (this.isLive) calculator.calculateProgress(startTime, durationMinutes) else 0
            val theProgram = item.program
            programLabel = theProgram.label
            surTitle = item.surTitle
            programLink = theProgram.programLink
            programType = theProgram.programType
            programPath = theProgram.path
            programItemId = theProgram.itemId
            programImage300 = theProgram.images.standardImages[ImageWidth.W_300]
            diffusion?.let {
                label = it.label
                url = itemTransformerUtils.chooseUrl(it.url, it.path, item.isLive)
            }
            isSample = item.isSample
            setImage400(item.images.wideImages[ImageWidth.W_400])
            setImage800(item.images.wideImages[ImageWidth.W_800])
            image1024 = item.images.wideImages[ImageWidth.W_1024]
            image2500 = item.images.wideImages[ImageWidth.W_2500]
            image300 = item.images.standardImages[ImageWidth.W_300]
            // Tablets get the 1024-wide square and 2500-wide tall images, while other devices get
            // 800 and 1080.
            setImageLarge(item.images.squareImages[if (deviceUtils.isTablet) ImageWidth.W_1024 else ImageWidth.W_800])
            setImageTall(item.images.tallImages[if (deviceUtils.isTablet) ImageWidth.W_2500 else ImageWidth.W_1080])
            isSponsored = item.isSponsored
            isTrailer = item.isTrailer
            // hasPercentage keeps the difference between no value and a real 0, because percentage
            // itself falls back to 0.
            hasPercentage = item.percentage != null
            this.percentage = item.percentage ?: 0
            this.sectionName = sectionName
            // rawSiId copies the siId chosen above, so for a live item with a diffusion it holds
            // the diffusion's value.
            rawSiId = siId
            category = item.category?.label
            multipleLanguages = item.hasMultipleLanguages
            audioDescription = item.hasAudioDescription
            subtitles = item.hasSubtitles
            productionYear = item.productionYear
            casting = item.casting
            reviewers = item.reviewers
            director = item.director
            presenter = item.presenter
            producer = item.producer
            // The stamp helper receives this half-built object, so it sees only the fields
            // assigned before this line and not those assigned after it.
            stamp = labelStampUtils.stamp(this, System.currentTimeMillis())
            labelEdito = item.labelEdito
            loginNeeded = item.isLoginNeeded
            eventPath = item.event?.path
            eventLabel = item.event?.label
            eventImage300 = item.event?.images?.standardImages?.get(ImageWidth.W_300)
            eventImage450 = item.event?.images?.thumbnails?.get(ImageWidth.W_450)
            this.seasonNumber = if (null != item.seasonNumber) item.seasonNumber.toInt() else null
            this.episodeNumber = if (null != item.episodeNumber) item.episodeNumber.toInt() else null
            diffusionPath = diffusion?.path
            partner = null != diffusion && diffusion.isPartner()
            isPublished = item.isPublished
            related = item.isRelated
            programImage450 = item.program.images.thumbnails[ImageWidth.W_450]
            headline = item.headlineTitle
            this.subCategories = item.subCategories.map { it.label }
            subCategory = item.subCategories.firstOrNull()?.label
            // resolveOfflineStatus is given the object built so far together with the possibly
            // null list of downloads.
            offlineStatus = resolveOfflineStatus(this, offlineVideos)
            isPrime = item.isPrime
            primeList = item.primeList
            markerPiano = item.markerPiano
            // When there are no article texts the result is an empty list rather than null.
            articles = item.articleTexts?.let(articleTransformer::transform) ?: emptyList()
            readingTime = item.readingTime
            action = item.program.action
            actionUrl = item.program.actionUrl
            urlComplete = if (null != item.category) item.category.urlComplete else null
            offer = item.offer
        }
    }


}
