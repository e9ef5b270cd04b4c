/*
 * Builds a DisplayableCollection from a collection item. The section type decides the content
 * placement and the main image through ContentPresentationHelper. All other fields are copied
 * straight from the item.
 */
package unnamed

class ContentItemMapper(
    private val itemTransformerUtils: ContentPresentationHelper,
) {

    fun mapItem(item: ContentItem.Collection, sectionType: AppSectionType?): DisplayableCollection {
        val contentIn = itemTransformerUtils.getContentInType(sectionType)
        return DisplayableCollection(
            contentIn = contentIn,
            label = item.label,
            id = item.itemId,
            imageUrl = itemTransformerUtils.getImageUrlForSection(item.images, sectionType),
            largeImageUrl = itemTransformerUtils.getLargeImageUrl(item.images),
            logoUrl = item.images.urlsByWidth[ImageWidth.W_450],
            headlineTitle = item.headlineTitle,
            categoryUrl = item.category?.urlComplete,
            collectionPath = item.collectionPath,
            markerPiano = item.markerPiano,
            isSponsored = item.isSponsored,
            sponsorOffer = item.offer,
        )
    }
}
