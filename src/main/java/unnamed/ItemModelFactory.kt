/*
 * Maps a ContentItem.Program onto a new PlaylistContentItem by copying fields one at a time. Many
 * values land in properties whose names differ from their source. The section type decides both
 * the content type and the section image through ContentPresentationHelper. DeviceUtils.isTablet
 * chooses between larger and smaller image widths.
 */
package unnamed

class ItemModelFactory(
    private val itemTransformerUtils: ContentPresentationHelper,
    private val deviceUtils: DeviceUtils
) {
    fun createItemModel(item: ContentItem.Program, sectionType: SectionType?, sectionName: String?) =
        PlaylistContentItem().apply {
            this.type = itemTransformerUtils.getContentInType(sectionType)
            this.position = item.itemId
            this.thumbnail = item.label
            this.category = item.description
            this.duration = item.path
            // The four standardUrls widths, from 400 up to 2500, fill airDate, summary, title and
            // subtitle in that order.
            this.airDate = item.images.standardUrls[ImageWidth.W_400]
            this.summary = item.images.standardUrls[ImageWidth.W_800]
            this.title = item.images.standardUrls[ImageWidth.W_1024]
            this.subtitle = item.images.standardUrls[ImageWidth.W_2500]
            this.channel = item.images.vodUrls[ImageWidth.W_450]
            // Tablets take the 1024-wide broadcast box image and other devices the 800-wide one;
            // broadcastBoxImage below repeats the same choice.
            this.broadcastDate =
                item.images.broadcastBoxUrls[if (deviceUtils.isTablet()) ImageWidth.W_1024 else ImageWidth.W_800]
            // The condition is negated here, so a non-tablet gets width 1080 and a tablet gets
            // 2500.
            this.thumbnailLarge =
                item.images.largeUrls[if (!deviceUtils.isTablet()) ImageWidth.W_1080 else ImageWidth.W_2500]
            this.broadcastBoxImage =
                item.images.broadcastBoxUrls[if (deviceUtils.isTablet()) ImageWidth.W_1024 else ImageWidth.W_800]
            this.author = itemTransformerUtils.getImageUrlForSection(
                item.images,
                sectionType
            )
            // channelPath is used when it is non-null; otherwise partnerPath is used, and it may
            // itself be null.
            this.videoUrl = item.channelPath ?: item.partnerPath
            // True only when partnerPath has at least one character, whichever path videoUrl took.
            this.completed = !item.partnerPath.isNullOrEmpty()
            this.featured = item.isSeason
            // A missing season number becomes 0.
            this.rank = item.seasonNumber ?: 0
            this.sectionName = sectionName
            // url and playlistTitle both receive the same broadcastBox value.
            this.url = item.broadcastBox
            this.playlistTitle = item.broadcastBox

            this.date = item.synopsis
            this.isPremium = item.isSponsored
            this.contentId = item.programLink
            this.label3 = item.headlineTitle

            this.description = item.labelEdito
            this.marker = item.markerPiano

            this.playlistId = item.playlistLink
            this.sourceType = item.programType
            this.tag = item.action
            this.imageUrl = item.category?.logo
            this.description = item.labelEdito
            this.streamUrl = item.offer
        }
}
