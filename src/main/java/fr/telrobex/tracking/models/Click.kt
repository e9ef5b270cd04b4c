/*
 * Builds the analytics property maps for click events. Each nested subtype of Click is one kind of
 * tap: it holds only the values that tap supplies and turns them into a Map<String, Any> in
 * buildAdditionalProperties. Every override starts from the additionalProperties inherited from
 * EventPage. It then chains plusIfNotNull calls, each pairing a key constant with either a fixed
 * constant or a constructor value, and ends by passing the whole map through slugify. Some
 * subtypes also slugify single values before adding them, and those that take a MarkerPiano merge
 * its maps after their own keys.
 */
package fr.telrobex.tracking.models

import fr.telrobex.tracking.extensions.filterNotNullValues
import fr.telrobex.tracking.extensions.plusIfNotNull
import fr.telrobex.tracking.extensions.slugify

/**
 * The constructor is private, so by Kotlin rules only classes declared inside Click's body can
 * extend it, and the click kinds are the nested types below. All of them hand the same
 * PianoEventKeys.CLICK value to EventPage as the event, so they differ only in the map they build.
 */
abstract class Click private constructor(
) : EventPage(
    event = PianoEventKeys.CLICK.value,
) {
    /**
     * The public constants can be used outside Click. The two private prefixes are reachable only
     * from Click and its nested subtypes, which put them in front of slugified FEATURE values.
     */
    companion object {
        const val PUSH_NOTIFICATION = "Push notification"
        /**
         * Used as the fixed FEATURE value of HomeInterstitial.
         */
        const val PUSH_NOTIFICATION_IN_APP = "push_notification_inapp"
        /**
         * Prepended by CtaProgram to the slugified feature with no separator added, since the
         * prefix already ends in an underscore.
         */
        private const val programmeCtaPrefix = "programme_cta_"
        /**
         * Fixed ZONE value of PartnerSectionSliderClick.
         */
        const val SLIDER_PARTNER = "slider_rubriques_partenaire"
        /**
         * Prepended to slugified titles by PartnerSectionSliderClick, PartnerClick and
         * UsageSliderClick, and by Slider and MySpaceClick when withBlocPrefix is true.
         */
        private const val blocPrefix = "bloc_"
    }

    /**
     * CLICK is fixed to PianoSliderEventKeys.SLIDER_SEE_MORE, title becomes ZONE and the nullable
     * highlight becomes HIGHLIGHT.
     */
    data class SeeMoreEventPage(
        val title:String,
        val highlight:String?
    ) : Click(){
        override fun buildAdditionalProperties(): Map<String, Any> {
            // Entries are added in the order CLICK, ZONE, HIGHLIGHT. The title reaches the map
            // unslugified and goes only through the map-wide slugify at the end.
            return additionalProperties.plusIfNotNull(
                AdditionalPropertiesKeys.CLICK.value,
                PianoSliderEventKeys.SLIDER_SEE_MORE.value,
            ).plusIfNotNull(
                AdditionalPropertiesKeys.ZONE.value,
                title
            ).plusIfNotNull(
                AdditionalPropertiesKeys.HIGHLIGHT.value,
                highlight
            ).slugify()
        }
    }

    /**
     * featureCTA is a required enum entry and feature a required text, and together they form the
     * FEATURE value. The other four nullable fields each map to their own key.
     */
    data class CTAButtonPage(
        val feature: String,
        val zone:String,
        val highlight:String?,
        val click:String?,
        val contentType:String?,
        val contentTitle:String?,
        val featureCTA: PianoFeatureKeys
    ) : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> {
            // FEATURE is featureCTA.value directly followed by feature, with no separator and no
            // slugify of its own; the pair meets only the map-wide slugify at the end. Both parts
            // are non-null, so the value passed for FEATURE is never null.
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    featureCTA.value + feature
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    zone,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.HIGHLIGHT.value,
                    highlight
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CONTENT_TYPE.value,
                    contentType,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CONTENT_TITLE.value,
                    contentTitle
                )
                .slugify()
        }
    }

    /**
     * Only click has no default, though it may be null. feature, zone and highlight default to
     * null, so EventResults(click) is a valid call.
     */
    data class EventResults(
        val click: String?,
        val feature: String? = null,
        val zone: String? = null,
        val highlight: String? = null
    ): Click() {
        override fun buildAdditionalProperties(): Map<String, Any> {
            // Every value here comes straight from the constructor. With all four null, the chain
            // receives only nulls, and what reaches the map is then decided by plusIfNotNull.
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    feature
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    zone
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.HIGHLIGHT.value,
                    highlight
                )
                .slugify()
        }
    }

    /**
     * Uses the same CLICK, FEATURE and HIGHLIGHT keys as EventResults, but with no ZONE and no
     * defaults, so all three arguments must be written at each call site.
     */
    data class ResultsSponsorButton(
        val click: String?,
        val feature: String?,
        val highlight: String?
    ):Click(){
        override fun buildAdditionalProperties(): Map<String, Any> {
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    feature,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.HIGHLIGHT.value,
                    highlight
                )
                .slugify()
        }
    }

    /**
     * click is non-null. ZONE is fixed to the CALENDAR_EPG_EVENT constant, which is read through
     * .value and used here as a value rather than as a key.
     */
    data class EpgCalendar(
        val click: String,
        val highlight: String?
    ):Click(){
        override fun buildAdditionalProperties(): Map<String, Any> {
            // ZONE is added before CLICK and HIGHLIGHT. The only nullable input is highlight.
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    AdditionalPropertiesKeys.CALENDAR_EPG_EVENT.value,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.HIGHLIGHT.value,
                    highlight
                )
                .slugify()
        }
    }

    /**
     * Only CLICK, CONTENT_TITLE and HIGHLIGHT vary. FEATURE and ZONE are fixed to the
     * RESULTS_CTA_FEATURE and RESULTS_CTA_ZONE constants of AdditionalPropertiesKeys, read through
     * .value like the keys themselves.
     */
    data class ResultsButtons(
        val click: String?,
        val contentTitle: String?,
        val highlight:String?
    ):Click(){
        override fun buildAdditionalProperties(): Map<String, Any> {
            // The fixed FEATURE and ZONE values are non-null, so they are passed on every call,
            // even when all three constructor values are null.
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    AdditionalPropertiesKeys.RESULTS_CTA_FEATURE.value
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CONTENT_TITLE.value,
                    contentTitle,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.HIGHLIGHT.value,
                    highlight,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    AdditionalPropertiesKeys.RESULTS_CTA_ZONE.value,
                )
                .slugify()
        }
    }

    /**
     * Both fields default to null, so HomeInterstitial() is a valid call. In that case FEATURE is
     * still passed the PUSH_NOTIFICATION_IN_APP constant.
     */
    data class HomeInterstitial(
        val campaign: String? = null,
        val ctaButtonName: String? = null
    ) : Click() {
        /**
         * The campaign key comes from PianoNotificationKeys rather than AdditionalPropertiesKeys;
         * this is the only place in the file that reads a key from that enum.
         */
        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    PUSH_NOTIFICATION_IN_APP
                )
                .plusIfNotNull(
                    PianoNotificationKeys.ONSITEAD_CAMPAIGN.value,
                    campaign
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    ctaButtonName
                ).slugify()
    }

    /**
     * click is the only input. FEATURE and ZONE take the MENU_FEATURE and MENU_ZONE constants.
     */
    data class MenuClick(
        val click: String,
    ) : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> {
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    AdditionalPropertiesKeys.MENU_FEATURE.value,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    AdditionalPropertiesKeys.MENU_ZONE.value,
                )
                .slugify()
        }
    }


    /**
     * Unlike MenuClick, the CLICK and FEATURE values here come from PianoMenuEventKeys, while ZONE
     * reuses the same MENU_ZONE value. The event argument is stored under HIGHLIGHT, not under an
     * event key.
     */
    data class EventMenuClick(
        val event: String? = null,
    ) : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> {
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    PianoMenuEventKeys.EVENT_MENU_CLICK.value,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    PianoMenuEventKeys.EVENT_MENU_FEATURE.value,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    AdditionalPropertiesKeys.MENU_ZONE.value,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.HIGHLIGHT.value,
                    event,
                )
                .slugify()
        }
    }

    /**
     * Adds a single CLICK entry from a nullable click before the map-wide slugify.
     */
    data class Settings(
        val click: String?,
    ) : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> {
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click,
                )
                .slugify()
        }
    }

    /**
     * blocTitle and sectionName are required and are each slugified before the final slugify. The
     * optional marker contributes two whole maps rather than single values.
     */
    data class PartnerSectionSliderClick(
        val blocTitle: String,
        val sectionName: String,
        val markerPiano: MarkerPiano? = null,
    ) : Click() {

        /**
         * Computed once by the property initializer when the instance is created. Because it is
         * declared in the class body, it is not part of the data class's equals, hashCode,
         * toString or copy parameters; equality goes through markerPiano itself.
         */
        private val markerProperties = markerPiano?.additionalProperties?.filterNotNullValues()

        /**
         * Follows the same once-at-construction rule as markerProperties but reads the marker's
         * contextual map. A null markerPiano leaves both fields null.
         */
        private val markerContextualProperties = markerPiano?.contextualProperties?.filterNotNullValues()

        /**
         * FEATURE is "bloc_" followed by the slug of blocTitle; for example, blocTitle "X" gives
         * "bloc_" plus whatever slugify returns for "X". CLICK is the slug of sectionName, and
         * ZONE is the fixed SLIDER_PARTNER text.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            // The two marker maps are merged after FEATURE, CLICK and ZONE, the plain map first
            // and then the contextual one. When a marker entry repeats one of those keys, the
            // outcome is left to the plusIfNotNull overload that takes a map.
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    "$blocPrefix${blocTitle.slugify()}",
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    sectionName.slugify(),
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    SLIDER_PARTNER,
                )
                .plusIfNotNull(
                    markerProperties?.let{
                        // The let block returns markerProperties unchanged, so this argument is
                        // null exactly when markerProperties is null.
                        markerProperties
                    }
                )
                .plusIfNotNull(
                    markerContextualProperties
                )
                .slugify()
        }
    }

    /**
     * FEATURE and ZONE both receive the same ARTICLE_POPIN_QR constant. The four constructor
     * values are all nullable and each maps to its own key.
     */
    data class ArticlePopinButtons(
        val click:String?,
        val contentId: String?,
        val contentTitle:String?,
        val contentType: String?
    ):Click()
    {
        override fun buildAdditionalProperties(): Map<String, Any> {
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    AdditionalPropertiesKeys.ARTICLE_POPIN_QR.value
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    AdditionalPropertiesKeys.ARTICLE_POPIN_QR.value
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CONTENT_ID.value,
                    contentId
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CONTENT_TITLE.value,
                    contentTitle,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CONTENT_TYPE.value,
                    contentType,
                ).slugify()
        }
    }

    /**
     * The widest click kind. Only feature and zone lack defaults. click defaults to the
     * SLIDER_VIGNETTE value, so a caller that omits click still sends that value, while an
     * explicit null passes null. contentId is typed Any?, so it can be a number or a text.
     */
    data class Slider(
        val feature: String?,
        val zone : String?,
        val highlight: String? = null,
        val contentType: String? = null,
        val contentTitle: String? = null,
        val contentId : Any? = null,
        val click:String? = PianoSliderEventKeys.SLIDER_VIGNETTE.value,
        val position: Int? = null,
        val program:String? = null,
        val programId:Int? = null,
        val contentSponsored:Boolean? = null,
        val tag: String? = null,
        val channel: String? = null,
        val category: String? = null,
        val videoFactoryId: String? = null,
        val withBlocPrefix:Boolean = true
    ) : Click(){
        /**
         * Int and Boolean fields are turned into text with toString before they are added:
         * position 3 becomes "3" and contentSponsored false becomes "false". contentId is passed
         * as it is, whatever its type.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            // FEATURE is built from feature.slugify() even when feature is null, with "bloc_" in
            // front when withBlocPrefix is true and nothing in front otherwise. For example,
            // feature "X" gives "bloc_" plus the slug of "X", or just that slug. The template
            // result is a non-null String, so FEATURE is always passed a value.
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    "${if (withBlocPrefix) blocPrefix else ""}${feature.slugify()}"
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    zone
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.HIGHLIGHT.value,
                    highlight,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CONTENT_TYPE.value,
                    contentType
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CONTENT_TITLE.value,
                    contentTitle
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CONTENT_ID.value,
                    contentId
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.POSITION.value,
                    position?.toString()
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.PROGRAM.value,
                    program
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.PROGRAM_ID.value,
                    programId?.toString()
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CONTENT_SPONSORED.value,
                    contentSponsored?.toString()
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.TAG.value,
                    tag
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CATEGORY.value,
                    category
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CHANNEL.value,
                    channel
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.VIDEO_FACTORY_ID.value,
                    videoFactoryId
                ).slugify()
        }
    }

    /**
     * CLICK carries the value of the given PianoLoginEventKeys entry, and FEATURE is fixed to
     * MY_SPACE.
     */
    data class Login(
        val stateLogin: PianoLoginEventKeys,
    ): Click(){
        override fun buildAdditionalProperties(): Map<String, Any> {
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    stateLogin.value,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    AdditionalPropertiesKeys.MY_SPACE.value
                ).slugify()
        }
    }
    /**
     * zone and click are both required, and they are the only two entries this type adds.
     */
    data class ChannelCalendar(
        val zone: String,
        val click: String
    ) :
        Click() {
        override fun buildAdditionalProperties(): Map<String, Any> {
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    zone
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click
                ).slugify()

        }
    }

    /**
     * Unlike ChannelEpg, the channel here is nullable, and the click value is fixed rather than
     * passed in.
     */
    data class PartnerClick(
        val feature: String?,
        val channel: String?,
    ) : Click(){
        /**
         * CLICK always carries the channel content-type key, and CHANNEL_TYPE is fixed to the
         * partner key. FEATURE is the "bloc_"-prefixed slug, left out for a null feature.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            // The let runs only for a non-null feature, so slugify always receives a String here,
            // unlike Slider, where a null feature still reaches slugify.
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    PianoContentTypeKeys.CONTENT_TYPE_CHANNEL.value,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    feature?.let { "$blocPrefix${it.slugify()}" },
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CHANNEL.value,
                    channel,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CHANNEL_TYPE.value,
                    AdditionalPropertiesKeys.PARTNER.value,
                )
                .slugify()
        }
    }

    /**
     * Has the same two-entry shape as ChannelCalendar, but the second required value goes under
     * CHANNEL instead of CLICK, so this type adds no CLICK entry.
     */
    data class ChannelEpg(val zone: String, val channel: String) : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    zone
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CHANNEL.value,
                    channel
                ).slugify()
    }

    /**
     * Only the marker is passed in; FEATURE and CLICK are fixed to the share constants. Unlike
     * PartnerSectionSliderClick, only the marker's additional properties are merged, not its
     * contextual ones.
     */
    data class ShareIcon(
        val markerPiano: MarkerPiano? = null,
    ) : Click() {
        /**
         * Evaluated once at construction and, as a body property, kept out of equals and toString.
         * It is null when markerPiano is null.
         */
        private val markerProperties = markerPiano?.additionalProperties?.filterNotNullValues()
        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    PianoFeatureKeys.FEATURE_SHARE.value
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    AdditionalPropertiesKeys.SHARE.value,
                )
                .plusIfNotNull(
                    markerProperties
                ).slugify()

    }

    /**
     * A singleton with no state of its own. Every call rebuilds the same two fixed entries,
     * FEATURE CHROME_CAST_CONNEXION and CLICK DEVICE_CHOICE, on top of the inherited
     * additionalProperties.
     */
    object ChromeConnexion : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    AdditionalPropertiesKeys.CHROME_CAST_CONNEXION.value,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    AdditionalPropertiesKeys.DEVICE_CHOICE.value,
                ).slugify()
    }

    /**
     * A singleton like ChromeConnexion, adding FEATURE CHROME_CAST_ICON and CLICK
     * CHROME_CAST_ICON_CAST.
     */
    object ChromeCastIcon : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    AdditionalPropertiesKeys.CHROME_CAST_ICON.value
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    AdditionalPropertiesKeys.CHROME_CAST_ICON_CAST.value,
                ).slugify()
    }

    /**
     * A singleton that adds only CLICK with the SLIDER_SEE_MORE value. This is the same click
     * value SeeMoreEventPage uses, but without ZONE or HIGHLIGHT.
     */
    object SeeMoreButtonHomePage : Click() {
        override fun buildAdditionalProperties(): Map<String, Any>  =
            additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    PianoSliderEventKeys.SLIDER_SEE_MORE.value,
                ).slugify()

    }

    /**
     * feature and click must be given, though both may be null. The three consent flags default to
     * null.
     */
    data class CMP(
        val feature: String?,
        val click: String?,
        val analytics: Boolean? = null,
        val targetedAdvertising: Boolean? = null,
        val customContent: Boolean? = null
    ) : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> {
            // Each flag becomes "true" or "false" through toString, and a flag left null is passed
            // as null, not as "false".
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    feature
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CMP_ANALYTICS.value,
                    analytics?.toString()
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CMP_TARGETED_ADVERSTISING.value,
                    targetedAdvertising?.toString()
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CMP_CUSTOM_CONTENT.value,
                    customContent?.toString()
                )
                .slugify()
        }
    }

    /**
     * click is required and non-null. feature and highlight are nullable and have no defaults.
     */
    data class ToggleNotificationClick(
        val click: String,
        val feature: String?,
        val highlight: String?
    ) : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> {
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    feature
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.HIGHLIGHT.value,
                    highlight
                )
                .slugify()
        }
    }

    /**
     * feature is slugified on its own before the map-wide slugify, and position is turned into
     * text. The marker's additional map is merged last.
     */
    data class InterestsClick(
        val click: String?,
        val feature: String? = null,
        val zone : String? = null,
        val position: Int? = null,
        val markerPiano: MarkerPiano? = null,
        val tab: String? = null
    ) : Click() {
        /**
         * Computed once at construction; as a body property it is left out of the data class's
         * equals and toString.
         */
        private val markerProperties = markerPiano?.additionalProperties?.filterNotNullValues()
        override fun buildAdditionalProperties(): Map<String, Any> {
            // slugify is called on feature even when it is null, unlike MySpaceClick, which skips
            // a null feature. The FEATURE value for a null feature therefore depends on how
            // slugify handles a null receiver. TAB is added before POSITION.
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    feature.slugify(),
                )
                .plusIfNotNull(

                    AdditionalPropertiesKeys.ZONE.value,
                    zone,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.TAB.value,
                    tab
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.POSITION.value,
                    position?.toString(),
                )
                .plusIfNotNull(
                    markerProperties,
                )
                .slugify()
        }
    }

    /**
     * Has the same fields as InterestsClick plus withBlocPrefix, which defaults to true.
     */
    data class MySpaceClick(
        val click: String?,
        val feature: String? = null,
        val zone : String? = null,
        val position: Int? = null,
        val markerPiano: MarkerPiano? = null,
        val tab: String? = null,
        val withBlocPrefix:Boolean = true
    ) : Click() {
        /**
         * The same prefix rule as Slider applies here. FEATURE is left out for a null feature, and
         * the marker map is added after the fixed keys.
         */
        private val markerProperties = markerPiano?.additionalProperties?.filterNotNullValues()
        /**
         * With feature "X", FEATURE is "bloc_" plus the slug of "X", or just that slug when
         * withBlocPrefix is false.
         */
        override fun buildAdditionalProperties(): Map<String, Any> {
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    feature?.let { "${if (withBlocPrefix) blocPrefix else ""}${it.slugify()}" },
                )
                .plusIfNotNull(

                    AdditionalPropertiesKeys.ZONE.value,
                    zone,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.TAB.value,
                    tab
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.POSITION.value,
                    position?.toString(),
                )
                .plusIfNotNull(
                    markerProperties,
                )
                .slugify()
        }
    }

    /**
     * Only highlight varies. CLICK and ZONE come from PianoSliderEventKeys, and FEATURE comes from
     * PianoFeatureKeys.
     */
    data class EventBanner(
        val highlight:String?
    ) : Click()  {
        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    PianoSliderEventKeys.BANNER_EVENT.value,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    PianoFeatureKeys.BANNER_EVENT.value,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    PianoSliderEventKeys.BODY.value,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.HIGHLIGHT.value,
                    highlight,
                ).slugify()
    }

    /**
     * A data object, so Kotlin gives it a toString that prints its name; like the plain objects
     * above, it holds no state. CLICK, FEATURE and ZONE are the same three constants that
     * NavigationInInterests uses.
     */
    data object ChooseYourInterestsClick : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    AdditionalPropertiesKeys.CHOOSE_YOUR_INTERESTS.value
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    AdditionalPropertiesKeys.BLOC_INTERESTS.value
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    AdditionalPropertiesKeys.SLIDER_MY_CATEGORIES.value
                )
                .slugify()

    }

    /**
     * Both lists are required and may be empty. numberOfInterest is a separate count that nothing
     * here ties to the list sizes, and it is passed as an Int, not as text.
     */
    data class PutInterestsClick(
        val themeInterest: List<String>,
        val subThemeInterest: List<String> ,
        val numberOfInterest  : Int) : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> {
            // CHOOSE_YOUR_INTERESTS is the FEATURE value here, while ChooseYourInterestsClick and
            // NavigationInInterests use it as the CLICK value. CLICK here is SAVE.
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    AdditionalPropertiesKeys.SAVE.value
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    AdditionalPropertiesKeys.CHOOSE_YOUR_INTERESTS.value,
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.THEME_INTERESTS.value,
                    themeInterest.joinToString(separator = "|") {
                        // Each theme is slugified on its own and the results are joined with "|":
                        // ["A", "B"] gives the slug of "A", then "|", then the slug of "B". An
                        // empty list gives "", which is not null and so is still passed.
                        it.slugify()
                    }
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.SUB_THEME_INTERESTS.value,
                    subThemeInterest.joinToString(separator = "|") {
                        // Sub-themes are joined the same way, and the joined text then goes
                        // through the map-wide slugify as well.
                        it.slugify()
                    }
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.NUMBER_OF_INTERESTS.value,
                    numberOfInterest
                ).slugify()
        }
    }

    /**
     * Both values are nullable and are passed unchanged before the final slugify.
     */
    data class InterstitialAction(val feature:String?, val click: String?) : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    feature
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click,
                ).slugify()
    }

    /**
     * Only feature lacks a default, and FEATURE always gets the "programme_cta_" prefix.
     */
    data class CtaProgram(val feature:String?,
                          val highlight: String? = null,
                          val contentType: String? = null,
                          val contentTitle: String? = null,
                          val click: String? = null,
                          val program: String? = null,
                          val programId: Int? = null,

    ) : Click() {
        /**
         * feature, click, contentTitle and program are each slugified even when null, while
         * highlight and contentType are not. programId goes in as an Int, whereas Slider converts
         * it with toString. For example, feature "X" gives FEATURE "programme_cta_" followed by
         * the slug of "X".
         */
        override fun buildAdditionalProperties(): Map<String, Any> =
            additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    "$programmeCtaPrefix${feature.slugify()}",
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.HIGHLIGHT.value,
                    highlight
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click.slugify(),
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CONTENT_TYPE.value,
                    contentType
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CONTENT_TITLE.value,
                    contentTitle.slugify(),
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.PROGRAM.value, program.slugify()
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.PROGRAM_ID.value,
                    programId
                ).slugify()

    }

    /**
     * labelButton is the only input and becomes CLICK. FEATURE and ZONE are fixed to the
     * alert-info and sticky constants.
     */
    data class AlertInfoSnackbar(
        val labelButton : String,
    ) : Click() {
        override fun buildAdditionalProperties(): Map<String, Any>  =
            additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    PianoFeatureKeys.FEATURE_ALERT_INFO.value
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    PianoZoneKeys.ZONE_STICKY.value
                )
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    labelButton
                ).slugify()


    }

    /**
     * CLICK is fixed to VALIDATE and JOURNEY_PROPERTY to OKOO. Visitor age and category are
     * nullable text, and feature defaults to null.
     */
    data class ExitOkooClick(
        val visitorAge: String?,
        val visitorCategory: String?,
        val feature: String? = null
    ) : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> {
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    feature,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    AdditionalPropertiesKeys.VALIDATE.value,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.JOURNEY_PROPERTY.value,
                    AdditionalPropertiesKeys.OKOO.value,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.VISITOR_AGE.value,
                    visitorAge,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.VISITOR_CATEGORY.value,
                    visitorCategory,
                )
                .slugify()
        }
    }

    /**
     * All three inputs are required and non-null, and the label forms a "bloc_"-prefixed FEATURE.
     */
    data class UsageSliderClick(
        val label: String,
        val click: String,
        val position: Int,
    ) : Click() {
        override fun buildAdditionalProperties(): Map<String, Any> {
            // label and click are slugified before the map-wide slugify. position goes in as an
            // Int, unlike Slider and InterestsClick, which pass it as text. For example, label "X"
            // gives FEATURE "bloc_" followed by the slug of "X".
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    "$blocPrefix${label.slugify()}",
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    AdditionalPropertiesKeys.USAGE_CTA_ZONE.value,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    click.slugify(),
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.POSITION.value,
                    position,
                ).slugify()
        }
    }

    /**
     * Carries the same CLICK, FEATURE and ZONE values as ChooseYourInterestsClick and adds label
     * under TAB, without slugifying it on its own.
     */
    data class NavigationInInterests(
        val label :String
    ) : Click(){
        override fun buildAdditionalProperties(): Map<String, Any> {
            return additionalProperties
                .plusIfNotNull(
                    AdditionalPropertiesKeys.CLICK.value,
                    AdditionalPropertiesKeys.CHOOSE_YOUR_INTERESTS.value,
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.FEATURE.value,
                    AdditionalPropertiesKeys.BLOC_INTERESTS.value
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.ZONE.value,
                    AdditionalPropertiesKeys.SLIDER_MY_CATEGORIES.value
                ).plusIfNotNull(
                    AdditionalPropertiesKeys.TAB.value,
                    label
                ).slugify()
        }
    }
}
