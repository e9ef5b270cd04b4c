/*
 * Maps content items, home carousels and banner sections to the string fields sent for tracking.
 * Each function is a stateless lookup: it checks the runtime type of its argument and picks one
 * property or a TrackingContentType or TrackingKey value. Types a function doesn't handle yield
 * null, or false in isFeatured. The when branches are tried in order, so an item matching several
 * types takes the first branch that matches.
 */
package unnamed

import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory

object ContentFieldMapper {

    // Position 7 is today; other positions are labelled relative to it.
    fun dayLabel(position: Int): String {
        // For example, position 9 gives j_plus_2 and position 4 gives j_moins_3, while position 7
        // falls through to aujourdhui.
        if (position > 7) return "j_plus_${position - 7}"
        if (position < 7) return "j_moins_${7 - position}"
        return "aujourdhui"
    }

    /**
     * Each type exposes its identifier through a different property, such as the category URL for
     * events and collections or imageUrl2 for playlist items.
     */
    fun contentId(item: Content) = when (item) {
        is DisplayableEvent -> item.categoryUrl
        is PlaylistContentItem -> item.imageUrl2
        is DisplayableCollection -> item.categoryUrl
        is Category -> item.categoryCode
        is DisplayableSubcategory -> item.parentCategoryPath
        is Video -> item.contentId
        else -> null
    }

    fun contentSlug(content: Content): String? = when (content) {
        is Video -> content.slug
        is Live -> content.description
        else -> null
    }

    fun contentTitle(item: Content): String? = when (item) {
        is Video -> item.title
        is PlaylistContentItem -> item.kind
        is Live -> item.kind
        else -> null
    }

    fun contentType(item: Content): String? = when (item) {
        is DisplayableEvent -> TrackingContentType.CONTENT_TYPE_EVENT.value
        is PlaylistContentItem -> TrackingContentType.CONTENT_TYPE_PROGRAM.value
        is DisplayableCollection -> TrackingContentType.CONTENT_TYPE_COLLECTION.value
        is DisplayableLive -> TrackingContentType.CONTENT_TYPE_CHANNEL.value
        is DisplayableRegion -> TrackingContentType.CONTENT_TYPE_REGION.value
        is Category -> TrackingContentType.CONTENT_TYPE_CATEGORY.value
        is DisplayableSubcategory -> TrackingContentType.CONTENT_TYPE_SUB_CATEGORY.value
        is Video -> TrackingContentType.CONTENT_TYPE_VIDEO.value
        else -> null
    }

    fun trackingMarker(content: Content) = content.marker

    fun contentLabel(content: Content) = (content as? Video)?.label

    /**
     * For Video, the secondary label is reported only when secondaryLabelSource is non-null;
     * otherwise the result is null.
     */
    fun contentSecondaryLabel(item: Content) = when (item) {
        is Video -> item.secondaryLabel.takeIf { item.secondaryLabelSource != null }
        is PlaylistContentItem -> item.kind
        else -> null
    }

    /**
     * Interests carousels report a fixed key instead of their own title.
     */
    fun carouselType(carousel: HomeSection<*>) = if (carousel is HomeSection.Interests)
        TrackingKey.BLOC_INTERESTS.value else carousel.title

    fun carouselTitle(carousel: HomeSection<*>) = if (carousel is HomeSection.Interests)
        TrackingKey.SLIDER_MY_CATEGORIES.value else carousel.originType.slugify()

    /**
     * When slug is non-null, interests sections use the fixed key and other sections use the
     * slugified label. With no slug, the title is slugified, or the section type name when the
     * title is null.
     */
    fun sectionTitle(section: BannerSection): String? = section.slug
        ?.let {
            if (section.sectionType == SectionType.INTERESTS)
                TrackingKey.SLIDER_MY_CATEGORIES.value
            else section.label.slugify()
        }
        ?: (section.title ?: section.sectionType.name).slugify()

    /**
     * Only a RECOMMENDATIONS type, in any case, is replaced: by playlistName, or by
     * recommande_pour_vous when playlistName is null. A null type returns null, and any other type
     * passes through unchanged.
     */
    fun resolveTypeName(type: String?, playlistName: String? = null): String? = type?.let {
        if (it.equals("RECOMMENDATIONS", ignoreCase = true)) {
            playlistName ?: "recommande_pour_vous"
        } else it
    }

    /**
     * This takes Any, so values that are not Content, such as BannerSection, are accepted. For
     * PlaylistContentItem, isPremium is what counts as featured.
     */
    fun isFeatured(content: Any): Boolean = when (content) {
        is PlaylistContentItem -> content.isPremium
        is Video -> content.isFeatured
        is EventContent -> content.isFeatured
        is BannerSection -> content.isFeatured
        else -> false
    }

}
