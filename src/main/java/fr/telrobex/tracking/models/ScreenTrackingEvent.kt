/*
 * Defines screen-type tracking events as a sealed hierarchy, and the private constructor keeps
 * every subclass nested here. Each subclass builds its property map the same way. It starts from
 * getCommonProperties, chains putIfNotEmpty for its own keys, and ends with formatValuesExcept.
 * Objects stand for fixed events, and data classes carry the values that vary per call.
 */
package fr.telrobex.tracking.models

import unnamed.AnalyticsParameter
import unnamed.CampaignParameter
import unnamed.EventType
import unnamed.TrackingEvent
import unnamed.TrackingKey
import unnamed.formatValuesExcept
import unnamed.putIfNotEmpty

sealed class ScreenTrackingEvent private constructor() :
    TrackingEvent(EventType.SCREEN.value) {

    companion object

    object ChromecastIconEvent : ScreenTrackingEvent() {
        override fun getEventProperties() = getCommonProperties()
            .putIfNotEmpty(TrackingKey.FEATURE.value, TrackingKey.CHROME_CAST_ICON.value)
            .formatValuesExcept()
    }

    object ChromecastConnexionEvent : ScreenTrackingEvent() {
        override fun getEventProperties() = getCommonProperties()
            .putIfNotEmpty(TrackingKey.FEATURE.value, TrackingKey.CHROME_CAST_CONNEXION.value)
            .formatValuesExcept()
    }

    data class Slider(
        val feature: String?,
        val zone: String?,
        val highlight: String? = null,
        val withBlocPrefix: Boolean = true,
    ) : ScreenTrackingEvent() {
        /**
         * The feature value is passed through applyBlocPrefix before it is stored, while zone and
         * highlight are stored as given.
         */
        override fun getEventProperties() = getCommonProperties()
            .putIfNotEmpty(TrackingKey.FEATURE.value, applyBlocPrefix(feature))
            .putIfNotEmpty(TrackingKey.ZONE.value, zone)
            .putIfNotEmpty(TrackingKey.HIGHLIGHT.value, highlight)
            .formatValuesExcept()

        /**
         * For example, "home" becomes "bloc_home", or stays "home" when withBlocPrefix is false. A
         * null feature stays null, so "bloc_null" is never produced.
         */
        private fun applyBlocPrefix(feature: String?): String? {
            if (feature == null) return null
            return if (withBlocPrefix) "bloc_$feature" else feature
        }
    }

    data class HomeInterstitial(val campaign: String?) : ScreenTrackingEvent() {
        /**
         * The feature value is a fixed literal, and the campaign goes under the campaign parameter
         * key instead of a TrackingKey.
         */
        override fun getEventProperties() = getCommonProperties()
            .putIfNotEmpty(TrackingKey.FEATURE.value, "push_notification_inapp")
            .putIfNotEmpty(CampaignParameter.ONSITEAD_CAMPAIGN.value, campaign)
            .formatValuesExcept()
    }

    data class CMP(
        val feature: String?,
        val page: String? = null,
        val pageType: String? = null,
        val site: Int? = null,
    ) : ScreenTrackingEvent() {
        /**
         * Unlike the other fields, site is an Int, and it goes to the same putIfNotEmpty call.
         */
        override fun getEventProperties() = getCommonProperties()
            .putIfNotEmpty(TrackingKey.FEATURE.value, feature)
            .putIfNotEmpty(AnalyticsParameter.PAGE.value, page)
            .putIfNotEmpty(AnalyticsParameter.PAGE_TYPE.value, pageType)
            .putIfNotEmpty(AnalyticsParameter.SITE.value, site)
            .formatValuesExcept()
    }
}
