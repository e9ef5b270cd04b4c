/*
 * Turns content items, sections and carousels into the attribute values sent with Piano analytics
 * events. Each helper checks the runtime subtype and reads one field from it. Unhandled types give
 * null, or false for sponsorship. The helpers hold no state and can be called in any order. The
 * slider helpers fall back from a type-specific key to the title, origin type or type name. The
 * recommendation helpers compare the type to "RECOMMENDATIONS" ignoring case and can fall back to
 * the shared recommendationZone constant.
 */
package fr.telrobex.yatta.data.analytics.trackers

import fr.telrobex.tracking.extensions.slugify
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PianoContentTypeKeys
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.collection.DisplayableCollection
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.event.Event
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.domain.subcategory.DisplayableSubcategory

object PianoUtils {

    /**
     * Programs get no content id, so only non-Program items report their own id.
     */
    fun getContentId(item: Content): Any? {
        return when (item) {
            is Program -> null
            else -> item.id
        }
    }

    /**
     * Position 7 counts as today. Positions after it count forward: 9 gives "j_plus_2". Positions
     * before it count back: 4 gives "j_moins_3".
     */
    fun getEventCalendar(position: Int): String = when {
        position > 7 -> "j_plus_${position - 7}"
        position < 7 -> "j_moins_${7 - position}"
        else -> "aujourdhui"
    }

    fun getEventName(item: Content): String? = when (item) {
        is DisplayableEvent -> item.label
        is Video -> item.eventTitle
        else -> null
    }

    /**
     * Kotlin's nullable equals returns false for a null type, so a null type falls through to
     * playlistName.
     */
    fun getFeatureForRecommendationSlider(type: String?, playlistName: String?): String? =
        if (type.equals("RECOMMENDATIONS", ignoreCase = true)) type
        else playlistName

    /**
     * Branches are tried in order, so the first matching subtype decides which field is used.
     */
    fun getPianoCategory(item: Content): String? {
        return when (item) {
            is DisplayableEvent -> item.categoryUrl
            is Program -> item.categoryUrl
            is DisplayableCollection -> item.categoryUrl
            is Category -> item.categoryCode
            is DisplayableSubcategory -> item.parentCategoryPath
            is Video -> item.categoryUrl
            else -> null
        }
    }

    fun getPianoContentChanel(content: Content): String? {
        return when (content) {
            is Video -> content.channel
            is ContentNotVideo -> content.channelCode
            else -> null
        }
    }

    /**
     * Program is tested before ContentNotVideo, so a Program always reports its own label through
     * that branch.
     */
    fun getPianoContentName(item: Content): String? {
        return when (item) {
            is Video -> item.title
            is Program -> item.label
            is ContentNotVideo -> item.label
            else -> null
        }
    }

    /**
     * The return type is inferred as a nullable String, with null for any subtype not listed.
     */
    fun getPianoContentType(item: Content) = when (item) {
        is DisplayableEvent -> PianoContentTypeKeys.CONTENT_TYPE_EVENT.value
        is Program -> PianoContentTypeKeys.CONTENT_TYPE_PROGRAM.value
        is DisplayableCollection -> PianoContentTypeKeys.CONTENT_TYPE_COLLECTION.value
        is Channel -> PianoContentTypeKeys.CONTENT_TYPE_CHANNEL.value
        is DisplayableRegion -> PianoContentTypeKeys.CONTENT_TYPE_REGION.value
        is Category -> PianoContentTypeKeys.CONTENT_TYPE_CATEGORY.value
        is DisplayableSubcategory -> PianoContentTypeKeys.CONTENT_TYPE_SUB_CATEGORY.value
        is Video -> PianoContentTypeKeys.CONTENT_TYPE_VIDEO.value
        else -> null
    }

    fun getPianoMarker(content: Content): MarkerPiano? = content.markerPiano

    fun getPianoVideoFactoryId(content: Content): String? = when (content) {
        is Video -> content.idDiffusion
        else -> null
    }

    fun getProgramId(item: Content): Int? {
        return when (item) {
            is Program -> item.id
            is Video -> item.programId
            else -> null
        }
    }

    /**
     * A Video's subtitle counts as a program name only when the video is tied to a program.
     */
    fun getProgramName(item: Content): String? {
        return when (item) {
            is Video -> if (item.programId != null) item.subTitle else null
            is Program -> item.label
            else -> null
        }
    }

    /**
     * A linked INTERESTS section gives BLOC_INTERESTS. Any other linked section gives its type
     * name. An unlinked section falls back to its title through the elvis operator.
     */
    fun getSliderFeature(section: Section): String? {
        return when {
            section.link != null -> if (section.type == SectionType.INTERESTS) AdditionalPropertiesKeys.BLOC_INTERESTS.value else section.type.name
            else -> null
        } ?: section.title
    }

    /**
     * A linked INTERESTS section gives SLIDER_MY_CATEGORIES. Other linked sections give their
     * slugified title. Unlinked sections give the slugified originType, or the type name when
     * originType is null.
     */
    fun getSliderZone(section: Section): String {
        return when {
            section.link != null -> if (section.type == SectionType.INTERESTS) AdditionalPropertiesKeys.SLIDER_MY_CATEGORIES.value else section.title.slugify()
            else -> null
        } ?: (section.originType ?: section.type.name).slugify()
    }

    /**
     * For a recommendation type with no playlist name, the result is the shared default zone. A
     * non-recommendation type, even null, is returned unchanged.
     */
    fun getZoneForRecommendationSlider(type: String?, playlistName: String? = null): String? =
        if (type.equals("RECOMMENDATIONS", ignoreCase = true)) {
            if (playlistName == null) recommendationZone else playlistName
        } else type

    /**
     * Takes Any so sections and events can be checked too; anything else is never sponsored.
     */
    fun isContentSponsored(content: Any) = when (content) {
        is Program -> content.isSponsored
        is Video -> content.isSponsored
        is Event -> content.isSponsored
        is Section -> content.isSponsored
        else -> false
    }

    /**
     * Follows the Section overload: interest carousels use the fixed key, and the rest use their
     * title.
     */
    fun getSliderFeature(carousel: CarouselUiState<*>): String? = when (carousel) {
        is CarouselUiState.Interests -> AdditionalPropertiesKeys.BLOC_INTERESTS.value
        else -> carousel.title
    }

    fun getSliderZone(carousel: CarouselUiState<*>): String = when (carousel) {
        is CarouselUiState.Interests -> AdditionalPropertiesKeys.SLIDER_MY_CATEGORIES.value
        else -> carousel.originType.slugify()
    }
}
