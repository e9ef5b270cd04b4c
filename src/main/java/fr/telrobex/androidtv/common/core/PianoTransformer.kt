/*
 * Converts the app's PianoClick and PianoScreen descriptions into the tracking library's Click and
 * Screen models, with one transform overload for each input type. Builders read names, ids and
 * types from a DisplayableContent through get helpers and return null when that content is null,
 * while ArticleSlider always yields a click. Slider feature and zone come from
 * resolveSliderFeature and resolveSliderZone, which swap sources depending on whether the origin
 * type equals the RECOMMENDATIONS serial name. A slider click with a custom highlight reads the
 * shared previousPageOrigin, so its result depends on what was stored there beforehand.
 */
package fr.telrobex.androidtv.common.core

import fr.telrobex.androidtv.common.presentation.DisplayableContent
import fr.telrobex.common.data.models.JsonPlaylistType
import fr.telrobex.tracking.PianoInMemorySharedStorage
import fr.telrobex.tracking.models.Click as TvClick
import fr.telrobex.tracking.models.PianoFeatureKeys
import fr.telrobex.tracking.models.Screen as TvScreen
import kotlinx.serialization.SerialName

class PianoTransformer {

    /**
     * The when is exhaustive over the sealed PianoClick, so adding a subclass breaks compilation
     * until a branch is added here; only the ArticleSlider branch can never produce null.
     */
    fun transform(pianoClick: PianoClick): TvClick? =
        when (pianoClick) {
            is PianoClick.Slider -> {
                buildSliderClick(
                    pianoClick.displayableContent,
                    pianoClick.index,
                    pianoClick.playListLabel,
                    pianoClick.withCustomHighlight
                )
            }

            is PianoClick.ArticleSlider -> buildArticleSliderClick(pianoClick)

            is PianoClick.CTAButtonHome -> buildCtaClick(pianoClick.displayableContent)
        }

    private fun buildSliderClick(
        displayableContent: DisplayableContent?,
        index: Int,
        playListLabel: String?,
        withCustomHighlight: Boolean,
    ): TvClick.Slider? {
        if (displayableContent != null) {
            val feature: String? = resolveSliderFeature(displayableContent)
            val zone: String? = resolveSliderZone(displayableContent, playListLabel)
            val program: String? = getProgramName(displayableContent)
            val id: Int? = getItemProgramId(displayableContent)
            val contentName: String? = getPianoContentName(displayableContent)
            val contentId: Int? = getContentId(displayableContent)
            val contentType: String? = getPianoContentType(displayableContent)
            val isSponsored = displayableContent.isSponsored
            // With a custom highlight, the origin comes from the shared previousPageOrigin and not
            // from the content; otherwise it is the content's event name.
            val origin: String? = if (withCustomHighlight) {
                PianoInMemorySharedStorage.previousPageOrigin
            } else {
                getEventName(displayableContent)
            }

            // The tag is set only here, not in buildArticleSliderClick.
            return TvClick.Slider(
                feature = feature,
                zone = zone,
                highlight = origin,
                contentType = contentType,
                contentTitle = contentName,
                contentId = contentId,
                position = index,
                program = program,
                programId = id,
                contentSponsored = isSponsored,
                tag = getTag(displayableContent),
            )
        }
        return null
    }

    /**
     * PianoClick.ArticleSlider has no screen counterpart, so only the two shared variants are
     * mapped here, and null content again yields null.
     */
    fun transform(pianoScreen: PianoScreen): TvScreen? {
        return when (pianoScreen) {
            is PianoScreen.CTAButtonHome -> buildCtaScreen(pianoScreen.displayableContent)
            is PianoScreen.Slider -> {
                buildSliderScreen(pianoScreen.displayableContent, pianoScreen.playListLabel)
            }
        }
    }

    /**
     * Uses the same feature and zone resolution as buildSliderClick, so a click and its screen
     * report matching values for the same content and label.
     */
    private fun buildSliderScreen(
        displayableContent: DisplayableContent?,
        playListLabel: String?
    ): TvScreen.Slider? {
        if (displayableContent != null) {
            val feature: String? = resolveSliderFeature(displayableContent)
            val zone: String? = resolveSliderZone(displayableContent, playListLabel)
            return TvScreen.Slider(feature = feature, zone = zone)
        }
        return null
    }

    /**
     * Feature and zone are taken from the caller as given, not resolved from tracking data, and
     * the highlight is always the event name, never the shared previous origin.
     */
    private fun buildArticleSliderClick(pianoClick: PianoClick.ArticleSlider): TvClick.Slider {
        val feature: String = pianoClick.feature
        val zone: String = pianoClick.zone
        val program: String? = getProgramName(pianoClick.displayableContent)
        val id: Int? = getItemProgramId(pianoClick.displayableContent)
        val index: Int = pianoClick.index
        val contentName: String? = getPianoContentName(pianoClick.displayableContent)
        val contentType: String? = getPianoContentType(pianoClick.displayableContent)
        val contentId: Int? = getContentId(pianoClick.displayableContent)
        val isSponsored = pianoClick.displayableContent.isSponsored
        val origin: String? = getEventName(pianoClick.displayableContent)

        return TvClick.Slider(
            feature = feature,
            zone = zone,
            highlight = origin,
            contentType = contentType,
            contentTitle = contentName,
            contentId = contentId,
            position = index,
            program = program,
            programId = id,
            contentSponsored = isSponsored,
        )
    }

    /**
     * Integral and Unitaire content get ACTION_WATCH and all other content gets ACTION_DISCOVER.
     * The same value fills both click and feature.
     */
    private fun buildCtaClick(displayableContent: DisplayableContent?): TvClick? {
        if (displayableContent != null) {
            val callToAction: String =
                if (displayableContent is DisplayableContent.DisplayableIntegral ||
                    displayableContent is DisplayableContent.DisplayableUnitaire
                ) {
                    ACTION_WATCH
                } else {
                    ACTION_DISCOVER
                }

            // Unlike the slider builders, this sends no position, ids or sponsored flag; the zone
            // is a fixed literal and featureCTA is the shared FEATURE_CTA key.
            return TvClick.CTAButtonPage(
                zone = "mea_immersive",
                highlight = getEventName(displayableContent),
                click = callToAction,
                contentType = getPianoContentType(displayableContent),
                contentTitle = getPianoContentName(displayableContent),
                featureCTA = PianoFeatureKeys.FEATURE_CTA,
                feature = callToAction
            )
        }
        return null
    }

    /**
     * Applies the same watch-or-discover rule as buildCtaClick but builds a screen model with no
     * click field, so the two stay consistent only if both conditions are edited together.
     */
    private fun buildCtaScreen(displayableContent: DisplayableContent?): TvScreen? {
        if (displayableContent != null) {
            val cta: String =
                if (displayableContent is DisplayableContent.DisplayableIntegral ||
                    displayableContent is DisplayableContent.DisplayableUnitaire
                ) {
                    ACTION_WATCH
                } else {
                    ACTION_DISCOVER
                }

            val eventName: String? = getEventName(displayableContent)

            return TvScreen.CTAButtonPage(
                zone = "mea_immersive",
                highlight = eventName,
                contentType = getPianoContentType(displayableContent),
                contentTitle = getPianoContentName(displayableContent),
                featureCTA = PianoFeatureKeys.FEATURE_CTA,
                feature = cta
            )
        }
        return null
    }

    // Origin type is compared against the serial name of the RECOMMENDATIONS playlist type
    private fun resolveSliderFeature(displayableContent: DisplayableContent): String? {
        // The value to compare with is looked up by reflection on every call: the RECOMMENDATIONS
        // enum field must exist and carry @SerialName, or getField throws NoSuchFieldException or
        // the !! throws NullPointerException.
        val originType: String? = displayableContent.tracking.originType
        return if (
            originType == JsonPlaylistType::class.java
                .getField(JsonPlaylistType.RECOMMENDATIONS.name)
                .getAnnotation(SerialName::class.java)!!.value
        ) {
            (
                displayableContent
                    .tracking
                    .originType ?: displayableContent.tracking.zone.name
                )
        } else {
            // Any other origin, including a null one, reports zoneLabel as the feature.
            displayableContent.tracking.zoneLabel
        }
    }

    /**
     * Mirrors resolveSliderFeature with the roles swapped: for recommendation content the feature
     * is the origin type and the zone is the playlist label, while for other content the feature
     * is zoneLabel and the zone is the origin type.
     */
    private fun resolveSliderZone(
        displayableContent: DisplayableContent,
        playListLabel: String?
    ): String? {
        return if (displayableContent.tracking.originType ==
            JsonPlaylistType::class.java
                .getField(JsonPlaylistType.RECOMMENDATIONS.name)
                .getAnnotation(SerialName::class.java)!!.value
        ) {
            // An empty label counts as absent: with label "" the result is zoneLabel, with label
            // "Top picks" it is "Top picks", and a null label also gives zoneLabel.
            playListLabel?.takeIf { it.isNotEmpty() } ?: displayableContent.tracking.zoneLabel
        } else {
            // Non-recommendation content with a null originType falls back to zone.name.
            displayableContent.tracking.originType ?: displayableContent.tracking.zone.name
        }
    }

    /**
     * ACTION_WATCH and ACTION_DISCOVER are the only call-to-action values the CTA builders emit.
     */
    companion object {
        private const val FEATURE_MEA_IMMERSIVE = "mea_immersive"
        private const val ACTION_DISCOVER = "decouvrir"
        private const val ACTION_WATCH = "regarder"
    }
}
