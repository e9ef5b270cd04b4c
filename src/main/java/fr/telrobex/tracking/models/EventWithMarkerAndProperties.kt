/*
 * Builds the property maps for a fixed set of click-style events, each a nested data class that
 * hands its event name to EventPage and overrides buildAdditionalProperties. The constructor is
 * private, so only the classes nested here can extend this class. Each builder starts from the
 * inherited additionalProperties and adds its own keys through plusIfNotNull. It then drops null
 * values with filterNotNullValues, merges the non-null entries taken from the MarkerPiano, and
 * passes the whole map through slugify. Every event except Default is fixed to the click event
 * key, and DeleteContentClick is the one builder that merges the front and marker entries before
 * its own keys.
 */
package fr.telrobex.tracking.models

import fr.telrobex.tracking.extensions.filterNotNullValues
import fr.telrobex.tracking.extensions.plusIfNotNull
import fr.telrobex.tracking.extensions.slugify
import kotlinx.collections.immutable.toPersistentMap

/**
 * Abstract class that contains builders for the additionalProperties using markerPiano.
 */
abstract class EventWithMarkerAndProperties private constructor(event: String)
    : EventPage(event) {

    companion object {
        /**
         * Prepended to a non-empty SliderClick feature, so a feature of "top" becomes "bloc_top";
         * no other class here reads it.
         */
        private const val blocPrefix = "bloc_"
    }

    /**
     * Bookmark click: the feature key is a fixed constant, and only the click label comes from the
     * caller.
     */
    data class BookMarkClick(
        val markerPiano: MarkerPiano?,
        val click: String,
    ) : EventWithMarkerAndProperties(event = PianoEventKeys.CLICK.value) {
        /**
         * Computed once when the event is constructed, and null when markerPiano or its
         * additionalProperties is null. It is declared in the class body, so it is left out of the
         * data class equals, hashCode and toString.
         */
        private val filteredProperties = markerPiano?.additionalProperties?.filterNotNullValues()

        /**
         * Null values are filtered before the marker entries are added, and slugify runs last, so
         * it also covers the marker entries.
         */
        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, PianoFeatureKeys.FEATURE_BOOKMARK_CLICK.value)
                .plusIfNotNull(AdditionalPropertiesKeys.CLICK.value, click)
                .filterNotNullValues()
                .plusIfNotNull(filteredProperties)
                .slugify()
    }

    /**
     * Contact call-to-action click: the zone is always the fixed contact zone value, while feature
     * and click come from the caller.
     */
    data class CtaContactClick(
        val feature: String,
        val click: String,
        val markerPiano: MarkerPiano?,
    ) : EventWithMarkerAndProperties(event = PianoEventKeys.CLICK.value) {
        private val filteredProperties = markerPiano?.additionalProperties?.filterNotNullValues()

        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, feature)
                .plusIfNotNull(AdditionalPropertiesKeys.ZONE.value, AdditionalPropertiesKeys.CONTACT_CTA_ZONE.value)
                .plusIfNotNull(AdditionalPropertiesKeys.CLICK.value, click)
                .filterNotNullValues()
                .plusIfNotNull(filteredProperties)
                .slugify()
    }

    /**
     * Feature and click are both fixed program-live constants, so two instances differ only by
     * their marker.
     */
    data class CtaProgramLiveClick(
        val markerPiano: MarkerPiano?,
    ) : EventWithMarkerAndProperties(event = PianoEventKeys.CLICK.value) {
        private val filteredProperties = markerPiano?.additionalProperties?.filterNotNullValues()

        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, PianoEventProgramKeys.PLAYER_CTA_LIVE.value)
                .plusIfNotNull(AdditionalPropertiesKeys.CLICK.value, PianoEventProgramKeys.SEE_LIVE.value)
                .filterNotNullValues()
                .plusIfNotNull(filteredProperties)
                .slugify()
    }

    /**
     * Same shape as CtaProgramLiveClick, but it uses the scheduled-program constants for feature
     * and click.
     */
    data class CtaProgramScheduledClick(
        val markerPiano: MarkerPiano?,
    ) : EventWithMarkerAndProperties(event = PianoEventKeys.CLICK.value) {
        private val filteredProperties = markerPiano?.additionalProperties?.filterNotNullValues()

        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, PianoEventProgramKeys.EVENT_CTA_PROGRAM.value)
                .plusIfNotNull(AdditionalPropertiesKeys.CLICK.value, PianoEventProgramKeys.PROGRAM_PER_DAY.value)
                .filterNotNullValues()
                .plusIfNotNull(filteredProperties)
                .slugify()
    }

    /**
     * The click key is fixed to the results value, and only the feature varies between instances.
     */
    data class CtaResultsClick(
        val feature: String,
        val markerPiano: MarkerPiano?,
    ) : EventWithMarkerAndProperties(event = PianoEventKeys.CLICK.value) {
        private val filteredProperties = markerPiano?.additionalProperties?.filterNotNullValues()

        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, feature)
                .plusIfNotNull(AdditionalPropertiesKeys.CLICK.value, AdditionalPropertiesKeys.RESULTS.value)
                .filterNotNullValues()
                .plusIfNotNull(filteredProperties)
                .slugify()
    }

    /**
     * The caller chooses the event name here, with the click key as the default, and the extra
     * keys arrive as a raw map rather than as named fields.
     */
    data class Default(
        private val event: String = PianoEventKeys.CLICK.value,
        private val pianoFrontAdditionalProperties: Map<String, Any?>,
        val markerPiano: MarkerPiano? = null,
    ) : EventWithMarkerAndProperties(event = event) {
        /**
         * Unlike the other classes, this one copies the marker map into a persistent map before
         * its null values are dropped.
         */
        private val filteredProperties = markerPiano?.additionalProperties?.toPersistentMap()?.filterNotNullValues()

        override fun buildAdditionalProperties(): Map<String, Any> {
            // Null values are stripped from the front map before the merge, and the marker entries
            // follow it; this builder adds no key of its own.
            return additionalProperties
                .plusIfNotNull(pianoFrontAdditionalProperties.filterNotNullValues())
                .plusIfNotNull(filteredProperties)
                .slugify()
        }
    }

    /**
     * Slider tile click with many optional content fields; only feature is required, and the click
     * key is always the slider tile constant.
     */
    data class SliderClick(
        val markerPiano: MarkerPiano?,
        val feature: String,
        val position: Int?,
        val channelType: String?,
        val channel: String?,
        val zone: String?,
        val category: String? = null,
        val subCategory: String? = null,
        val contentType: String? = null,
        val contentTitle: String? = null,
        val contentId: String? = null,
        val contentStatus: String? = null,
        val contentFormat: String? = null,
        val contentDiffusionDate: Any? = null,
        val contentLogged: Any? = null,
        val program: String? = null,
        val programId: Int? = null,
        val contentSponsored: Boolean? = null,
    ) : EventWithMarkerAndProperties(event = PianoEventKeys.CLICK.value) {
        /**
         * Built the same way as in every other class here, and merged only after the slider fields
         * have been filtered.
         */
        private val filteredProperties = markerPiano?.additionalProperties?.filterNotNullValues()

        override fun buildAdditionalProperties(): Map<String, Any> {
            // An empty feature gives null, and any other feature gets the bloc prefix, so "top"
            // gives "bloc_top".
            val blocFeature = feature.takeIf { it.isNotEmpty() }
                .let {
                    if (it != null) {
                        "${blocPrefix}$it"
                    } else null
                }
            // The feature is only set when a non-empty prefixed value exists
            return (if (!blocFeature.isNullOrEmpty()) {
                // When a prefixed feature exists, the map returned by put is the one the rest of
                // the chain builds on; otherwise the inherited map is used unchanged, with no
                // feature key.
                additionalProperties.put(AdditionalPropertiesKeys.FEATURE.value, blocFeature)
            } else additionalProperties)
                .plusIfNotNull(AdditionalPropertiesKeys.CLICK.value, PianoSliderEventKeys.SLIDER_VIGNETTE.value)
                .plusIfNotNull(AdditionalPropertiesKeys.ZONE.value, zone)
                .plusIfNotNull(AdditionalPropertiesKeys.POSITION.value, position?.toString())
                .plusIfNotNull(AdditionalPropertiesKeys.CHANNEL.value, channel)
                .plusIfNotNull(AdditionalPropertiesKeys.CHANNEL_TYPE.value, channelType)
                .plusIfNotNull(AdditionalPropertiesKeys.CATEGORY.value, category)
                .plusIfNotNull(AdditionalPropertiesKeys.SUB_CATEGORY.value, subCategory)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_TYPE.value, contentType)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_TITLE.value, contentTitle)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_STATUS.value, contentStatus)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_FORMAT.value, contentFormat)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_DIFFUSION_DATE.value, contentDiffusionDate)
                .plusIfNotNull(AdditionalPropertiesKeys.PROGRAM.value, program)
                .plusIfNotNull(AdditionalPropertiesKeys.PROGRAM_ID.value, programId)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_ID.value, contentId)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_SPONSORED.value, contentSponsored?.toString())
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_LOGGED.value, contentLogged)
                .filterNotNullValues()
                .plusIfNotNull(filteredProperties)
                .slugify()
        }
    }

    /**
     * Delete click whose named fields all default to null; contentId is an Int here, where
     * SliderClick uses a String.
     */
    data class DeleteContentClick(
        val markerPiano: MarkerPiano?,
        val pianoFrontAdditionalProperties: Map<String, String>,
        val position: Int? = null,
        val program: String? = null,
        val programId: Int? = null,
        val contentType: String? = null,
        val contentId: Int? = null,
        val contentTitle: String? = null,
        val contentSponsored: Boolean? = null,
        val highlight: String? = null,
    ) : EventWithMarkerAndProperties(event = PianoEventKeys.CLICK.value) {
        private val filteredProperties = markerPiano?.additionalProperties?.filterNotNullValues()

        /**
         * The order here differs from the other builders: the front and marker entries come first
         * and the named fields after them, and the null filter runs once at the end over
         * everything.
         */
        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(pianoFrontAdditionalProperties.filterNotNullValues())
                .plusIfNotNull(filteredProperties)
                .plusIfNotNull(AdditionalPropertiesKeys.POSITION.value, position?.toString())
                .plusIfNotNull(AdditionalPropertiesKeys.PROGRAM.value, program)
                .plusIfNotNull(AdditionalPropertiesKeys.PROGRAM_ID.value, programId)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_TYPE.value, contentType)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_TITLE.value, contentTitle)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_ID.value, contentId)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_SPONSORED.value, contentSponsored?.toString())
                .plusIfNotNull(AdditionalPropertiesKeys.HIGHLIGHT.value, highlight)
                .filterNotNullValues()
                .slugify()
    }

    /**
     * Like or dislike click: the feature is a fixed constant, and the click label comes from the
     * caller.
     */
    data class LikeDislikeClick(
        val markerPiano: MarkerPiano?,
        val click: String,
    ) : EventWithMarkerAndProperties(event = PianoEventKeys.CLICK.value) {
        private val filteredProperties = markerPiano?.additionalProperties?.filterNotNullValues()

        /**
         * Built the same way as BookMarkClick, differing only in the fixed feature constant.
         */
        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, PianoFeatureKeys.FEATURE_LIKE_DISLIKE.value)
                .plusIfNotNull(AdditionalPropertiesKeys.CLICK.value, click)
                .filterNotNullValues()
                .plusIfNotNull(filteredProperties)
                .slugify()
    }
}
