/*
 * Builds the key/value payloads for click tracking. Every subclass of the sealed TrackingEvent2
 * passes EventType.CLICK.value to TrackingEvent and implements toMap the same way: it starts from
 * baseMap(), chains putIfNotEmpty or putAllIfNotNull calls keyed by TrackingKey, FeatureType or
 * other enum values, and ends with formatValuesExcept(). The values come from constructor
 * properties, fixed enum values or string literals, and numbers and booleans are turned into
 * strings first. Subclasses that take a MarkerPiano read its property maps once, when the instance
 * is built, and merge them into the same chain.
 */
package fr.telrobex.tracking.models

import unnamed.CampaignType
import unnamed.ContentSectionType
import unnamed.EventType
import unnamed.FeatureType
import unnamed.LoginState
import unnamed.TrackingContentType
import unnamed.TrackingEvent
import unnamed.TrackingKey
import unnamed.TrackingKey.*
import unnamed.formatValuesExcept
import unnamed.putAllIfNotNull
import unnamed.putIfNotEmpty
import unnamed.slugify
import unnamed.toNonNullMap

/**
 * Being sealed, its subclasses must sit in this package and module, so a when expression over
 * TrackingEvent2 can be checked for exhaustiveness.
 */
sealed class TrackingEvent2 : TrackingEvent(EventType.CLICK.value) {

    /**
     * This empty companion gives a receiver, TrackingEvent2.Companion, on which extension
     * functions can be declared.
     */
    companion object

    data class HomeInterstitial(
        private val campaign: String? = null,
        private val ctaButtonName: String? = null
    ) : TrackingEvent2() {
        override fun toMap(): Map<String, Any> {
            // The feature is the fixed literal "push_notification_inapp". The campaign goes under
            // CampaignType.ONSITEAD_CAMPAIGN rather than a TrackingKey, and the button name is
            // sent as the click value.
            return baseMap()
                .putIfNotEmpty(FEATURE.value, "push_notification_inapp")
                .putIfNotEmpty(CampaignType.ONSITEAD_CAMPAIGN.value, campaign)
                .putIfNotEmpty(CLICK.value, ctaButtonName)
                .formatValuesExcept()
        }
    }

    /**
     * The click value defaults to the slider-vignette section type. withBlocPrefix decides whether
     * the slugified feature is prefixed with "bloc_".
     */
    data class Slider(
        private val feature: String?,
        private val zone: String?,
        private val highlight: String? = null,
        private val contentType: String? = null,
        private val contentTitle: String? = null,
        private val contentId: Any? = null,
        private val click: String? = ContentSectionType.SLIDER_VIGNETTE.value,
        private val position: Int? = null,
        private val program: String? = null,
        private val programId: Int? = null,
        private val contentSponsored: Boolean? = null,
        private val tag: String? = null,
        private val channel: String? = null,
        private val category: String? = null,
        private val videoFactoryId: String? = null,
        private val withBlocPrefix: Boolean = true
    ) : TrackingEvent2() {

        override fun toMap(): Map<String, Any> {
            // The prefix is joined to whatever slugify returns. For example, if slugify returns
            // "films", FEATURE is "bloc_films", or just "films" when withBlocPrefix is false.
            // Position 3 becomes "3", and contentSponsored true becomes "true". contentId is
            // passed on as Any without conversion.
            return baseMap()
                .putIfNotEmpty(FEATURE.value, (if (withBlocPrefix) "bloc_" else "") + feature.slugify())
                .putIfNotEmpty(ZONE.value, zone)
                .putIfNotEmpty(HIGHLIGHT.value, highlight)
                .putIfNotEmpty(CONTENT_TYPE.value, contentType)
                .putIfNotEmpty(CONTENT_TITLE.value, contentTitle)
                .putIfNotEmpty(CONTENT_ID.value, contentId)
                .putIfNotEmpty(CLICK.value, click)
                .putIfNotEmpty(POSITION.value, position?.toString())
                .putIfNotEmpty(PROGRAM.value, program)
                .putIfNotEmpty(PROGRAM_ID.value, programId?.toString())
                .putIfNotEmpty(CONTENT_SPONSORED.value, contentSponsored?.toString())
                .putIfNotEmpty(TAG.value, tag)
                .putIfNotEmpty(CATEGORY.value, category)
                .putIfNotEmpty(CHANNEL.value, channel)
                .putIfNotEmpty(VIDEO_FACTORY_ID.value, videoFactoryId)
                .formatValuesExcept()
        }
    }

    data class EpgCalendar(
        private val click: String,
        private val highlight: String?
    ) : TrackingEvent2() {
        override fun toMap(): Map<String, Any> {
            // The zone is fixed to CALENDAR_EPG_EVENT, and click is non-null, so only highlight
            // may be missing.
            return baseMap()
                .putIfNotEmpty(ZONE.value, CALENDAR_EPG_EVENT.value)
                .putIfNotEmpty(CLICK.value, click)
                .putIfNotEmpty(HIGHLIGHT.value, highlight)
                .formatValuesExcept()
        }
    }

    /**
     * This is a singleton with no per-instance data, so every toMap call is built from the same
     * two fixed values.
     */
    object ChromeCastIcon : TrackingEvent2() {
        override fun toMap(): Map<String, Any> {
            return baseMap()
                .putIfNotEmpty(FEATURE.value, CHROME_CAST_ICON.value)
                .putIfNotEmpty(CLICK.value, CHROME_CAST_ICON_CAST.value)
                .formatValuesExcept()
        }
    }

    /**
     * Like ChromeCastIcon, this is a singleton with fixed feature and click values, here the
     * device choice.
     */
    object ChromeCastConnexion : TrackingEvent2() {
        override fun toMap(): Map<String, Any> {
            return baseMap()
                .putIfNotEmpty(FEATURE.value, CHROME_CAST_CONNEXION.value)
                .putIfNotEmpty(CLICK.value, DEVICE_CHOICE.value)
                .formatValuesExcept()
        }
    }

    data class EventBanner(
        private val highlight: String?
    ) : TrackingEvent2() {
        override fun toMap(): Map<String, Any> {
            // Click, feature and zone are fixed enum values, so highlight is the only
            // caller-supplied field.
            return baseMap()
                .putIfNotEmpty(CLICK.value, ContentSectionType.BANNER_EVENT.value)
                .putIfNotEmpty(FEATURE.value, FeatureType.BANNER_EVENT.value)
                .putIfNotEmpty(ZONE.value, ContentSectionType.BODY.value)
                .putIfNotEmpty(HIGHLIGHT.value, highlight)
                .formatValuesExcept()
        }
    }

    data class PartnerSectionSliderClick(
        private val blocTitle: String,
        private val sectionName: String,
        private val markerPiano: MarkerPiano?
    ) : TrackingEvent2() {

        /**
         * This is computed in the class body, so it is left out of the data class's equals,
         * hashCode, toString and copy parameters. A copy recomputes it from the copied
         * markerPiano, and a null markerPiano gives null.
         */
        private val extras = markerPiano?.additionalProperties?.toNonNullMap()
        /**
         * This holds the marker's contextual properties, which are merged right after the
         * additional ones.
         */
        private val stringExtras = markerPiano?.contextualProperties?.toNonNullMap()

        override fun toMap(): Map<String, Any> {
            // blocTitle is always slugified and given the "bloc_" prefix. The MarkerPiano maps are
            // merged between the feature and the click, and the zone is the fixed
            // "slider_rubriques_partenaire".
            return baseMap()
                .putIfNotEmpty(FEATURE.value, "bloc_" + blocTitle.slugify())
                .putAllIfNotNull(extras)
                .putAllIfNotNull(stringExtras)
                .putIfNotEmpty(CLICK.value, sectionName.slugify())
                .putIfNotEmpty(ZONE.value, "slider_rubriques_partenaire")
                .formatValuesExcept()
        }
    }

    data class InterestsClick(
        private val click: String?,
        private val feature: String? = null,
        private val zone: String? = null,
        private val position: Int? = null,
        private val markerPiano: MarkerPiano? = null,
        private val tab: String? = null
    ) : TrackingEvent2() {

        /**
         * Only additionalProperties are taken here, and contextualProperties are not read. Like
         * every body property, it stays out of equality.
         */
        private val extras = markerPiano?.additionalProperties?.toNonNullMap()

        override fun toMap(): Map<String, Any> {
            // The feature is slugified but gets no "bloc_" prefix, and slugify is called even when
            // feature is null. The extras are merged last in the chain.
            return baseMap()
                .putIfNotEmpty(CLICK.value, click)
                .putIfNotEmpty(FEATURE.value, feature.slugify())
                .putIfNotEmpty(ZONE.value, zone)
                .putIfNotEmpty(TAB.value, tab)
                .putIfNotEmpty(POSITION.value, position?.toString())
                .putAllIfNotNull(extras)
                .formatValuesExcept()
        }
    }

    data class MySpaceClick(
        private val click: String?,
        private val feature: String? = null,
        private val zone: String? = null,
        private val position: Int? = null,
        private val markerPiano: MarkerPiano? = null,
        private val tab: String? = null,
        private val withBlocPrefix: Boolean = true
    ) : TrackingEvent2() {

        /**
         * This is the same per-instance snapshot of additionalProperties as in InterestsClick.
         */
        private val extras = markerPiano?.additionalProperties?.toNonNullMap()

        override fun toMap(): Map<String, Any> {
            // A null feature stays null, so no bare "bloc_" is produced. For example, if slugify
            // returns "favoris", FEATURE is "bloc_favoris", or "favoris" when withBlocPrefix is
            // false.
            return baseMap()
                .putIfNotEmpty(CLICK.value, click)
                .putIfNotEmpty(FEATURE.value, feature?.slugify()?.let { (if (withBlocPrefix) "bloc_" else "") + it })
                .putIfNotEmpty(ZONE.value, zone)
                .putIfNotEmpty(TAB.value, tab)
                .putIfNotEmpty(POSITION.value, position?.toString())
                .putAllIfNotNull(extras)
                .formatValuesExcept()
        }
    }

    data class ShareIcon(
        private val markerPiano: MarkerPiano?
    ) : TrackingEvent2() {

        private val extras = markerPiano?.additionalProperties?.toNonNullMap()

        override fun toMap(): Map<String, Any> {
            // Feature and click are fixed share values. Only the marker's additional properties
            // vary between instances.
            return baseMap()
                .putIfNotEmpty(FEATURE.value, FeatureType.FEATURE_SHARE.value)
                .putIfNotEmpty(CLICK.value, SHARE.value)
                .putAllIfNotNull(extras)
                .formatValuesExcept()
        }
    }

    data class CMP(
        private val feature: String?,
        private val click: String?,
        private val analytics: Boolean?,
        private val targetedAdvertising: Boolean?,
        private val customContent: Boolean?,
    ) : TrackingEvent2() {

        override fun toMap(): Map<String, Any> {
            // Each consent flag becomes "true" or "false", and a null flag stays null before it
            // reaches putIfNotEmpty.
            return baseMap()
                .putIfNotEmpty(FEATURE.value, feature)
                .putIfNotEmpty(CLICK.value, click)
                .putIfNotEmpty(CMP_ANALYTICS.value, analytics?.toString())
                .putIfNotEmpty(CMP_TARGETED_ADVERSTISING.value, targetedAdvertising?.toString())
                .putIfNotEmpty(CMP_CUSTOM_CONTENT.value, customContent?.toString())
                .formatValuesExcept()
        }
    }

    data class PartnerClick(
        private val feature: String?,
        private val channel: String?,
    ) : TrackingEvent2() {
        override fun toMap(): Map<String, Any> {
            // The click is always the channel content type and the channel type is always PARTNER.
            // Unlike MySpaceClick, the "bloc_" prefix here is not optional, and a null feature
            // stays null.
            return baseMap()
                .putIfNotEmpty(CLICK.value, TrackingContentType.CONTENT_TYPE_CHANNEL.value)
                .putIfNotEmpty(FEATURE.value, feature?.slugify()?.let { "bloc_" + it })
                .putIfNotEmpty(CHANNEL.value, channel)
                .putIfNotEmpty(CHANNEL_TYPE.value, TrackingKey.PARTNER.value)
                .formatValuesExcept()
        }
    }

    data class Login(
        private val stateLogin: LoginState,
    ) : TrackingEvent2() {
        override fun toMap(): Map<String, Any> {
            // The click value is taken from the LoginState passed in, and the feature is fixed to
            // MY_SPACE.
            return baseMap()
                .putIfNotEmpty(CLICK.value, stateLogin.value)
                .putIfNotEmpty(FEATURE.value, MY_SPACE.value)
                .formatValuesExcept()
        }
    }

    data class ToggleNotificationClick(
        private val click: String,
        private val feature: String?,
        private val highlight: String?,
    ) : TrackingEvent2() {
        override fun toMap(): Map<String, Any> {
            // Click is required, while feature and highlight are passed through without
            // slugifying.
            return baseMap()
                .putIfNotEmpty(CLICK.value, click)
                .putIfNotEmpty(FEATURE.value, feature)
                .putIfNotEmpty(HIGHLIGHT.value, highlight)
                .formatValuesExcept()
        }
    }

    data class ChannelEpg(
        private val zone: String,
        private val channel: String,
    ) : TrackingEvent2() {
        override fun toMap(): Map<String, Any> {
            // Both zone and channel are non-null and are passed through without changes.
            return baseMap()
                .putIfNotEmpty(ZONE.value, zone)
                .putIfNotEmpty(CHANNEL.value, channel)
                .formatValuesExcept()
        }
    }

    data class ChannelCalendar(
        private val zone: String,
        private val click: String,
    ) : TrackingEvent2() {
        override fun toMap(): Map<String, Any> {
            // This is the calendar counterpart of ChannelEpg, with click in place of channel.
            return baseMap()
                .putIfNotEmpty(ZONE.value, zone)
                .putIfNotEmpty(CLICK.value, click)
                .formatValuesExcept()
        }
    }

    data class Settings(
        private val click: String?,
    ) : TrackingEvent2() {
        override fun toMap(): Map<String, Any> {
            // Only the click key is added on top of baseMap().
            return baseMap()
                .putIfNotEmpty(CLICK.value, click)
                .formatValuesExcept()
        }
    }
}
