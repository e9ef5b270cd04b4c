/*
 * Defines the screen-view tracking events: every subtype of the sealed Screen is an EventPage
 * created with the SCREEN event key, and each one overrides buildAdditionalProperties to describe
 * the screen that was shown. Each override starts from the inherited additionalProperties map,
 * chains plusIfNotNull calls that add key/value pairs, and returns the result passed through
 * slugify. Data classes take their values from constructor arguments. The objects carry fixed
 * values built from the key enums and the two companion constants, so they take no arguments.
 */
package fr.telrobex.tracking.models

import fr.telrobex.tracking.extensions.plusIfNotNull
import fr.telrobex.tracking.extensions.slugify

sealed class Screen : EventPage(event = PianoEventKeys.SCREEN.value) {

    companion object {
        /**
         * Put in front of feature values by Slider (when withBlocPrefix is true) and by
         * SliderArticle; no separator is added beyond the prefix's own trailing underscore.
         */
        private const val blocPrefix = "bloc_"
        /**
         * Fixed feature value sent by HomeInterstitial, whatever campaign it carries.
         */
        private const val pushNotificationInapp = "push_notification_inapp"
    }

    /**
     * Feature and zone are nullable with no default, so callers must pass them explicitly even
     * when null; withBlocPrefix is private but still takes part in the data class's equality and
     * copy.
     */
    data class Slider(
        val feature: String?,
        val zone: String?,
        val highlight: String? = null,
        private val withBlocPrefix: Boolean = true
    ) : Screen() {
        /**
         * A null feature stays null, so the prefix is never added on its own; otherwise "news"
         * becomes "bloc_news" when withBlocPrefix is true and stays "news" when it is false.
         */
        private fun addBlocPrefix(feature: String?): String? {
            return if (feature != null) {
                if (withBlocPrefix) "$blocPrefix$feature" else feature
            } else null
        }

        override fun buildAdditionalProperties(): Map<String, Any> {
            val props = additionalProperties
                .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, addBlocPrefix(feature))
                .plusIfNotNull(AdditionalPropertiesKeys.ZONE.value, zone)
                .plusIfNotNull(AdditionalPropertiesKeys.HIGHLIGHT.value, highlight)
            // Slugify runs on the whole map after the prefix has been added, so the prefixed value
            // goes through it as well.
            return props.slugify()
        }
    }

    data class CTAButtonPage(
        val feature: String,
        val zone: String,
        val highlight: String?,
        val contentType: String?,
        val contentTitle: String?,
        val featureCTA: PianoFeatureKeys
    ) : Screen() {
        /**
         * The feature entry is featureCTA's value joined directly in front of feature with no
         * separator, so "cta_" and "live" give "cta_live"; being a concatenation it is never null,
         * unlike highlight, contentType and contentTitle.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            val props = additionalProperties
                .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, featureCTA.value + feature)
                .plusIfNotNull(AdditionalPropertiesKeys.ZONE.value, zone)
                .plusIfNotNull(AdditionalPropertiesKeys.HIGHLIGHT.value, highlight)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_TYPE.value, contentType)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_TITLE.value, contentTitle)
            return props.slugify()
        }

    }

    data class CMP(
        val feature: String?,
        val page: String? = null,
        val pageType: String? = null,
        val site: Int? = null,
    ) : Screen() {
        /**
         * Page, page type and site go under PianoContextKeys rather than AdditionalPropertiesKeys,
         * and site is an Int, which is why the map's values are typed Any.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            val props = additionalProperties
                .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, feature)
                .plusIfNotNull(PianoContextKeys.PAGE.value, page)
                .plusIfNotNull(PianoContextKeys.PAGE_TYPE.value, pageType)
                .plusIfNotNull(PianoContextKeys.SITE.value, site)
            return props.slugify()
        }
    }

    data class Interstitial(val feature: String?) : Screen() {
        /**
         * Sends only the feature entry, taken as given with no prefix.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            val props = additionalProperties
                .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, feature)
            return props.slugify()
        }
    }

    data class EventResults(
        val feature: String?,
        val zone: String? = null,
        val highlight: String? = null
    ) : Screen() {
        /**
         * Builds the same three entries as Slider, but feature is sent as given, never with the
         * bloc_ prefix.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            val props = additionalProperties
                .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, feature)
                .plusIfNotNull(AdditionalPropertiesKeys.ZONE.value, zone)
                .plusIfNotNull(AdditionalPropertiesKeys.HIGHLIGHT.value, highlight)
            return props.slugify()
        }
    }

    object AlertInfoSnackbar : Screen() {
        /**
         * Takes no arguments: feature and zone always come from the alert-info feature key and the
         * sticky zone key.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            val props = additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    PianoFeatureKeys.FEATURE_ALERT_INFO.value
                )
                .plusIfNotNull(AdditionalPropertiesKeys.ZONE.value, PianoZoneKeys.ZONE_STICKY.value)
            return props.slugify()
        }
    }

    data class HomeInterstitial(
        val campaign: String? = null
    ) : Screen() {
        /**
         * Feature is always the push_notification_inapp constant; only the campaign, stored under
         * a notification key, changes from one instance to the next.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            val props = additionalProperties
                .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, pushNotificationInapp)
                .plusIfNotNull(PianoNotificationKeys.ONSITEAD_CAMPAIGN.value, campaign)
            return props.slugify()
        }
    }

    object SliderArticle : Screen() {
        /**
         * Feature is the bloc_ prefix joined to the WOULD_LIKE value, while zone uses the same
         * value without the prefix.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            val props = additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    blocPrefix + AdditionalPropertiesKeys.WOULD_LIKE.value
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    AdditionalPropertiesKeys.WOULD_LIKE.value
                )
            return props.slugify()
        }
    }

    object ArticlePopinQR : Screen() {
        /**
         * Uses the same ARTICLE_POPIN_QR value for both the feature and the zone entries.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            val props = additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    AdditionalPropertiesKeys.ARTICLE_POPIN_QR.value
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    AdditionalPropertiesKeys.ARTICLE_POPIN_QR.value
                )
            return props.slugify()
        }
    }

    object ChromeCastIcon : Screen() {
        /**
         * Both Chromecast objects send only a feature entry and differ only in which key value
         * they use.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            val props = additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    AdditionalPropertiesKeys.CHROME_CAST_ICON.value
                )
            return props.slugify()
        }
    }

    object ChromeCastConnexion : Screen() {
        override fun buildAdditionalProperties(): Map<String, Any> {
            val props = additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    AdditionalPropertiesKeys.CHROME_CAST_CONNEXION.value
                )
            return props.slugify()
        }
    }

    /**
     * Declared as a data object, unlike the other singletons, which gives it a readable toString;
     * its only added entry is the FEATURE_OKOO_LOCK_SCREEN key value.
     */
    data object OkooLockView : Screen() {
        override fun buildAdditionalProperties(): Map<String, Any> {
            val props = additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    PianoFeatureKeys.FEATURE_OKOO_LOCK_SCREEN.value
                )
            return props.slugify()
        }
    }

    data class HomePage(
        val feature: String,
        val zone: String,
        val highlight: String? = null,
        val contentType: String? = null,
        val contentTitle: String? = null
    ) : Screen() {
        /**
         * Feature and zone are non-null here, so unlike Slider every event passes both to
         * plusIfNotNull with a real value; the other three default to null.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            val props = additionalProperties
                .plusIfNotNull(AdditionalPropertiesKeys.FEATURE.value, feature)
                .plusIfNotNull(AdditionalPropertiesKeys.ZONE.value, zone)
                .plusIfNotNull(AdditionalPropertiesKeys.HIGHLIGHT.value, highlight)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_TYPE.value, contentType)
                .plusIfNotNull(AdditionalPropertiesKeys.CONTENT_TITLE.value, contentTitle)
            return props.slugify()
        }
    }
}
