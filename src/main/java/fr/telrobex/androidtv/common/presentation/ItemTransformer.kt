/*
 * Converts domain Item variants into DisplayableContent models for the UI. Each model gets a
 * tracking object, plus image URLs, date strings, logos and flags chosen by the playlist type the
 * item is shown in. toDisplayable is the main entry: it dispatches on the item subtype, and for
 * Integral, Unitaire and Diffusion also on the playlist type or partner flag, to one private
 * builder per output type. The builders share helpers: filterNonEmpty and getImageForType for
 * images, the format helpers for date text built from string resources, and the tracking
 * factories. The only state is the injected Resources and TimeProvider, plus companion formatters
 * shared by every instance; the time read from TimeProvider drives live progress and refresh
 * delays.
 */
package fr.telrobex.androidtv.common.presentation

import android.content.res.Resources
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableArticle
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableCategory
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableChannel
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableCollection
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableComposite
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableEvent
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableIntegral
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayablePartner
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableProgram
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableRegion
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableSetting
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableTag
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableUnitaire
import fr.telrobex.androidtv.common.presentation.DisplayableContent.DisplayableVideo
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingArticle
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingChannel
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingCollection
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingComposite
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingEvent
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingFromDirectPage
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingLive
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingPartner
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingProgram
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingRegion
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingReplay
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingSearch
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingSetting
import fr.telrobex.androidtv.common.presentation.TrackingContentOnClick.TrackingTag
import fr.telrobex.androidtv.utils.DateHelper
import fr.telrobex.common.domain.ImageDimension
import fr.telrobex.common.domain.Images
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.common.domain.utils.getLogo
import fr.telrobex.common.domain.utils.shouldBlurBackground
import fr.telrobex.common.provider.TimeProvider
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * Has no mutable state of its own. Resources supplies the format templates. The value from
 * TimeProvider is subtracted from Date.time values, so it is read as epoch milliseconds.
 */
class ItemTransformer(
    private val resources: Resources,
    private val timeProvider: TimeProvider
) {

    /**
     * Drops every entry whose URL is empty and returns null rather than an empty map, so callers
     * can write filterNonEmpty(x)?.let { ... } ?: fallback. Example: {W_1024 to "", W_800 to "b"}
     * gives {W_800 to "b"}, so a W_1024 lookup misses and the chain moves on to W_800. {W_1024 to
     * ""} alone gives null.
     */
    private fun filterNonEmpty(urls: Map<ImageDimension, String>): Map<ImageDimension, String>? {
        val map = urls
            .mapNotNull { (k, v) -> if (v.isNotEmpty()) k to v else null }
            .toMap()
        return if (map.isEmpty()) null else map
    }

    /**
     * The three SimpleDateFormat instances use the French locale and the JVM default time zone,
     * and every ItemTransformer shares them.
     */
    companion object {
        /**
         * TP_RAW_STRING is the text inserted into the "with CSA" templates. TP_CSA_CODE is the
         * code that selects those templates in formatLiveDiffusionDate and formatBroadcastEndDate.
         */
        const val TP_RAW_STRING = "Tous publics"
        const val TP_CSA_CODE = "TP"
        /**
         * Scale factor for getProgressPercentage, so a broadcast halfway through yields 50.
         */
        private const val MAX_PERCENTAGE = 100
        private const val FRANCE_INFO_LABEL = "France info"
        /**
         * Both tracking factories compare the playlist label with this value to rewrite the zone
         * to CHANNELS. transformItemToDisplayable passes exactly this label, together with
         * LIVE_ORIGIN.
         */
        private const val CHANNELS_LABEL = "les chaines"
        private const val LIVE_ORIGIN = "live"
        /**
         * Formats a time of day rather than a length: a start at 20:05 becomes "20 h 05 min", in
         * 24-hour form because of HH.
         */
        private val DURATION_FORMAT = SimpleDateFormat("HH' h 'mm' min'", Locale.FRANCE)
        /**
         * Day.month.year with two-digit day and month, used for the visible date in the diffusion
         * and end-of-rights texts.
         */
        private val DATE_FORMAT = SimpleDateFormat("dd.MM.yyyy", Locale.FRANCE)
        /**
         * ZZ yields an RFC 822 offset with no colon, so strings end like "+0100". This formatter
         * fills the begin, end and publication text fields.
         */
        private val ISO_DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.FRANCE)
        /**
         * 5 * 60 * 1000 = 300000 ms. This is the refresh delay used when no video gives a tighter
         * one, and the value every item other than Integral or Unitaire contributes.
         */
        private const val DEFAULT_REFRESH_DELAY = 5 * 60 * 1000L
    }

    /**
     * Returns null for FranceInfo, SubCategory, any unlisted subtype and a Flux with no usable
     * child, so callers must filter nulls. With CHANNELS, Integral and Unitaire items become
     * channel tiles built from their diffusion instead of video cards. A Diffusion becomes a
     * partner tile whenever isPartner is set, whatever the playlist type. Setting ignores the
     * playlist arguments and always tracks in the SETTINGS zone with no label.
     */
    fun toDisplayable(
        item: Item,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableContent? = when (item) {
        is Item.Program -> toDisplayableProgram(item, playlistType, playlistLabel, originType)
        is Item.Integral -> if (playlistType == PlaylistType.CHANNELS)
            // The tile shows the channel carrying this episode, not the episode itself.
            toDisplayableChannelFromIntegral(item, playlistType, playlistLabel, originType)
        else toDisplayableIntegral(item, playlistType, playlistLabel, originType)
        is Item.Unitaire -> if (playlistType == PlaylistType.CHANNELS)
            // The same channel-tile substitution for a single video; its own image becomes a
            // blurred background.
            toDisplayableChannelFromUnitaire(item, playlistType, playlistLabel, originType)
        else toDisplayableUnitaire(item, playlistType, playlistLabel, originType)
        is Item.Diffusion -> if (item.isPartner) toDisplayablePartner(item, playlistType, playlistLabel, originType)
        else toDisplayableChannel(item, playlistType, playlistLabel, originType)
        is Item.Category -> toDisplayableCategory(item, playlistType, playlistLabel, originType)
        is Item.Setting -> DisplayableSetting(
            item.label,
            item.path,
            TrackingSetting(item.label, PlaylistType.SETTINGS, null)
        )
        is Item.Collection -> toDisplayableCollection(item, playlistType, playlistLabel, originType)
        is Item.FranceInfo -> null
        is Item.Region -> toDisplayableRegion(item, playlistType, playlistLabel, originType)
        is Item.Event -> toDisplayableEvent(item, playlistType, playlistLabel, originType)
        is Item.SubCategory -> null
        is Item.Composite -> toDisplayableComposite(item, playlistType, playlistLabel, originType)
        is Item.Article -> toDisplayableArticle(item, playlistType, playlistLabel, originType)
        is Item.Flux -> toDisplayableFlux(item, playlistType, playlistLabel, originType)
        is Item.Tag -> toDisplayableTag(item, playlistType, playlistLabel, originType)
        else -> {
            // Only the simple class name is logged, and the item is dropped from the output.
            Timber.w("Type ${item::class.java.simpleName} not handled")
            null
        }
    }

    /**
     * A missing end date counts as 0 ms left. That value survives the >= 0 filter in
     * getRefreshDelay, so it makes the whole delay 0. Example: an end at 10:30:00 with now at
     * 10:20:00 gives 600000. An end already past gives a negative value, which getRefreshDelay
     * discards.
     */
    private fun remainingMillis(broadcastEndDate: Date?): Long {
        broadcastEndDate ?: return 0L
        return broadcastEndDate.time - timeProvider.get()
    }

    /**
     * Transforme une liste d'items (Integral et/ou Unitaire) en une durée en millisecondes
     * exprimant le délai minimum avant la fin du programme le plus proche (i.e. l'intervalle
     * de temps au bout duquel il faudrait rafraichir la liste pour avoir les données à jour).
     * Les autres types d'items comptent pour 5 minutes ; renvoie 5 minutes si aucun délai
     * n'est positif ou nul.
     */
    fun getRefreshDelay(items: List<Item>): Long = items
        .map {
            // Trace: an Integral ending in 2 minutes, a Unitaire that ended a minute ago and a
            // Program map to [120000, -60000, 300000]. The filter leaves [120000, 300000], and the
            // minimum is 120000. Every other item maps to 300000, so the result is never above 5
            // minutes; an empty list also yields 300000.
            when (it) {
                is Item.Integral -> remainingMillis(it.broadcastEndDate)
                is Item.Unitaire -> remainingMillis(it.broadcastEndDate)
                else -> DEFAULT_REFRESH_DELAY
            }
        }
        .filter { it >= 0L }
        .minOrNull()
        ?: DEFAULT_REFRESH_DELAY

    // Minimal diffusion built from a channel, used to resolve its logos
    private fun toDiffusion(channel: DisplayableChannel): Item.Diffusion = Item.Diffusion(
        channel.id,
        "",
        channel.channel,
        "",
        Images.buildEmptyInstance(),
        "",
        "",
        isPartner = channel.isPartner,
    )

    /**
     * Day-only text from DATE_FORMAT; the time of day is dropped.
     */
    private fun formatDate(date: Date): String = DATE_FORMAT.format(date)

    /**
     * Null in gives null out, so an optional date stays absent instead of becoming placeholder
     * text.
     */
    private fun formatIsoDate(date: Date?): String? = date?.let { ISO_DATE_FORMAT.format(it) }

    /**
     * Tries widths from largest to smallest: 2500, then 1024, then 800. Empty URLs are removed
     * first, so an empty W_2500 entry falls through to W_1024. Returns null when none of the three
     * is present, and callers then try another image set.
     */
    private fun getBackgroundImage(images: Images): String? =
        filterNonEmpty(images.background)?.let {
            it[ImageDimension.W_2500]
                ?: it[ImageDimension.W_1024]
                ?: it[ImageDimension.W_800]
        }

    /**
     * Produces the "date plus duration" text for video cards. Here duration is a Date whose time
     * field is read as a length in milliseconds. Returns null for MEA and CHANNELS playlists, or
     * when either value is missing, so those cards show no diffusion line.
     */
    private fun formatDiffusionDate(
        playlistType: PlaylistType?,
        broadcastBeginDate: Date?,
        duration: Date?
    ): String? {
        if (playlistType != PlaylistType.MEA && playlistType != PlaylistType.CHANNELS &&
            broadcastBeginDate != null && duration != null
        ) {
            val formattedDuration = DateHelper.getFormattedDuration(resources, duration.time)
            // The rwh_diffusion_date template takes the dd.MM.yyyy date first and the
            // resource-based duration text second.
            return String.format(
                resources.getString(R.string.rwh_diffusion_date),
                formatDate(broadcastBeginDate),
                formattedDuration
            )
        }
        return null
    }

    /**
     * Unlike formatDiffusionDate, only the begin date is required. The duration goes through
     * DateHelper.formatDuration, which takes no Resources.
     */
    private fun formatRecommendationDate(broadcastBeginDate: Date?, duration: Date?): String? {
        if (broadcastBeginDate != null) {
            return String.format(
                resources.getString(R.string.recommendation_diffusion_date),
                formatDate(broadcastBeginDate),
                duration?.let { DateHelper.formatDuration(it.time) }
            )
        }
        return null
    }

    /**
     * Despite the name, fills in the start and end clock times, not a length. Example: 20:05 to
     * 21:40 fills live_broadcast_date_same_day with "20 h 05 min" and "21 h 40 min". Both dates
     * are required, otherwise the result is null.
     */
    fun getBroadcastDuration(broadcastBeginDate: Date?, broadcastEndDate: Date?): String? {
        if (broadcastBeginDate != null && broadcastEndDate != null) {
            return String.format(
                resources.getString(R.string.live_broadcast_date_same_day),
                DURATION_FORMAT.format(broadcastBeginDate),
                DURATION_FORMAT.format(broadcastEndDate)
            )
        }
        return null
    }

    /**
     * Public form of the three-way choice. LIVE gets the duration-and-CSA text, and
     * RECOMMENDATIONS gets the date text that needs only a begin date. Every other type goes to
     * formatDiffusionDate, which still returns null for MEA and CHANNELS. toDisplayableIntegral
     * repeats this dispatch inline.
     */
    fun getDiffusionDate(
        playlistType: PlaylistType?,
        csaCode: String?,
        duration: Date?,
        broadcastBeginDate: Date?
    ): String? = when (playlistType) {
        PlaylistType.LIVE -> formatLiveDiffusionDate(csaCode, duration)
        PlaylistType.RECOMMENDATIONS -> formatRecommendationDate(broadcastBeginDate, duration)
        else -> formatDiffusionDate(playlistType, broadcastBeginDate, duration)
    }

    /**
     * A missing duration gives null whatever the CSA code. Example: csaCode "10" picks the
     * template without CSA and fills in only the duration. "TP" or null picks the template with
     * CSA and appends TP_RAW_STRING.
     */
    private fun formatLiveDiffusionDate(csaCode: String?, duration: Date?): String? {
        if (duration == null) return null
        val formattedDuration = DateHelper.getFormattedDuration(resources, duration.time)
        return if (csaCode != TP_CSA_CODE && csaCode != null) {
            String.format(
                resources.getString(R.string.live_rwh_diffusion_date_without_csa),
                formattedDuration
            )
        } else {
            // "Tous publics" (or unknown CSA code)
            String.format(
                resources.getString(R.string.live_rwh_diffusion_date_with_csa),
                formattedDuration,
                TP_RAW_STRING
            )
        }
    }

    /**
     * ISO text of the end-of-rights date, or null; gives the same result as formatIsoDate.
     */
    private fun formatEndDate(endDate: Date?): String? =
        if (endDate != null) formatIsoDate(endDate) else null

    /**
     * The CSA variant needs three things at once: a playlist other than CHANNELS, an end date and
     * the "TP" code. Any other case with an end date gets the plain variant; for example, CHANNELS
     * with "TP" still gets the text without CSA. No end date gives null.
     */
    private fun formatBroadcastEndDate(playlistType: PlaylistType?, endDate: Date?, csaCode: String?): String? {
        if (playlistType != PlaylistType.CHANNELS && endDate != null && csaCode == TP_CSA_CODE) {
            return String.format(
                resources.getString(R.string.rwh_broadcast_end_date_with_csa),
                formatDate(endDate),
                TP_RAW_STRING
            )
        }
        if (endDate != null) {
            return String.format(
                resources.getString(R.string.rwh_broadcast_end_date_without_csa),
                formatDate(endDate)
            )
        }
        return null
    }

    /**
     * Both logo helpers are raw map lookups with no empty-string filtering, unlike the vignette
     * and background helpers, so an empty W_450 or W_265 URL is returned as is.
     */
    private fun getLargeLogo(images: Images): String? = images.logo[ImageDimension.W_450]

    /**
     * Used only for the image of the channel tiles built from an episode or a single video.
     */
    private fun getSmallLogo(images: Images): String? = images.logo[ImageDimension.W_265]

    /**
     * 16:9 thumbnail, tried from 1024 down to 400 after empty URLs are removed; null when none of
     * the three is present.
     */
    private fun getVignette16x9Image(images: Images): String? =
        filterNonEmpty(images.vignette16x9)?.let {
            it[ImageDimension.W_1024]
                ?: it[ImageDimension.W_800]
                ?: it[ImageDimension.W_400]
        }

    /**
     * Default image per playlist type. Category home, mixed, programs, bookmarks, collections and
     * tags get 16:9 thumbnails. Partner and channel rows get the square W_400, and regions get the
     * hero image from 400 down to 265. Any other type, including MEA, MEA_IMMERSIVE, MEA_UNIQUE,
     * LIVE and plain CATEGORIES, takes the vignette at W_800, which is where the MEA branches in
     * the builders fall back.
     */
    private fun getImageForType(playlistType: PlaylistType?, images: Images): String? = when (playlistType) {
        PlaylistType.CATEGORIES_HOME -> getVignette16x9Image(images)
        PlaylistType.MIXED, PlaylistType.PROGRAMS -> getVignette16x9Image(images)
        PlaylistType.BOOKMARK_PROGRAMS -> getVignette16x9Image(images)
        PlaylistType.COLLECTIONS -> getVignette16x9Image(images)
        PlaylistType.PARTNERS,
        PlaylistType.PARTNER_CHANNELS,
        PlaylistType.CHANNELS -> filterNonEmpty(images.square)?.get(ImageDimension.W_400)
        PlaylistType.REGIONS -> filterNonEmpty(images.hero)?.let {
            it[ImageDimension.W_400]
                ?: it[ImageDimension.W_300]
                ?: it[ImageDimension.W_265]
        }
        PlaylistType.TAGS -> getVignette16x9Image(images)
        else -> filterNonEmpty(images.vignette)?.get(ImageDimension.W_800)
    }

    /**
     * Elapsed share of a broadcast in whole percent: (now - begin) * 100 / duration, in Long
     * arithmetic. Multiplying before dividing keeps small fractions from truncating to 0. Example:
     * begin 20:00, duration 60 min and now 20:15 give 900000 * 100 / 3600000 = 25. A zero or
     * missing duration, or a missing begin, gives 0. The result is not clamped, so it is negative
     * before the start and above 100 after the end.
     */
    private fun getProgressPercentage(beginDate: Date?, duration: Date?): Int {
        if (beginDate != null && duration != null && duration.time != 0L) {
            return ((timeProvider.get() - beginDate.time) * MAX_PERCENTAGE / duration.time).toInt()
        }
        return 0
    }

    /**
     * For live items, or any item shown in LIVE, the channel's siId wins when the diffusion has
     * one. Otherwise the item's own siId is kept, which may be null until the caller applies
     * orEmpty.
     */
    private fun resolveSiId(
        isLive: Boolean,
        itemSiId: String?,
        diffusion: Item.Diffusion?,
        playlistType: PlaylistType?
    ): String? {
        if ((isLive || playlistType == PlaylistType.LIVE) && diffusion != null) {
            diffusion.siId?.let { return it }
        }
        return itemSiId
    }

    /**
     * Chooses the click-tracking object for an episode. LIVE yields TrackingFromDirectPage, with
     * the programme label as the last argument. Categories, home, mixed and programs rows track it
     * as a programme by episode title. Any other row gets TrackingLive or TrackingReplay depending
     * on isLive, with a null zone mapped to UNKNOWN.
     */
    private fun createIntegralTracking(
        integral: Item.Integral,
        playlistType: PlaylistType?,
        playlistLabel: String?,
        originType: String?
    ): TrackingContentOnClick = integral.run {
        when (playlistType) {
            // The zone becomes CHANNELS only when the label equals CHANNELS_LABEL exactly; a null
            // label compares false and the zone stays LIVE.
            PlaylistType.LIVE -> TrackingFromDirectPage(
                id,
                title,
                if (playlistLabel.equals(CHANNELS_LABEL)) PlaylistType.CHANNELS else playlistType,
                playlistLabel,
                originType,
                diffusion?.path.orEmpty(),
                program.label
            )
            PlaylistType.CATEGORIES,
            PlaylistType.CATEGORIES_HOME,
            PlaylistType.MIXED,
            PlaylistType.PROGRAMS -> TrackingProgram(title, playlistType, playlistLabel, originType)
            else -> if (isLive) {
                TrackingLive(
                    id,
                    title,
                    playlistType ?: PlaylistType.UNKNOWN,
                    playlistLabel,
                    originType,
                    program.label,
                    diffusion?.path
                )
            } else {
                TrackingReplay(
                    id,
                    title,
                    playlistType ?: PlaylistType.UNKNOWN,
                    playlistLabel,
                    originType,
                    program.label,
                    diffusion?.path
                )
            }
        }
    }

    /**
     * Same choice as createIntegralTracking, minus the programme branch. The live and replay
     * objects get null where the episode version passes the programme label, and
     * TrackingFromDirectPage repeats the title. A Unitaire in a categories or programs row
     * therefore still gets live or replay tracking.
     */
    private fun createUnitaireTracking(
        unitaire: Item.Unitaire,
        playlistType: PlaylistType?,
        playlistLabel: String?,
        originType: String?
    ): TrackingContentOnClick = unitaire.run {
        when {
            playlistType == PlaylistType.LIVE -> TrackingFromDirectPage(
                id,
                title,
                if (playlistLabel.equals(CHANNELS_LABEL)) PlaylistType.CHANNELS else playlistType,
                playlistLabel,
                originType,
                diffusion?.path.orEmpty(),
                title
            )
            isLive -> TrackingLive(
                id,
                title,
                playlistType ?: PlaylistType.UNKNOWN,
                playlistLabel,
                originType,
                null,
                diffusion?.path
            )
            else -> TrackingReplay(
                id,
                title,
                playlistType ?: PlaylistType.UNKNOWN,
                playlistLabel,
                originType,
                null,
                diffusion?.path
            )
        }
    }

    /**
     * Picks an episode's logo in priority order: the event's W_450 logo, then, for live items, the
     * episode's own square W_400 image, then the programme's W_450 logo. None of these lookups
     * filter empty strings.
     */
    private fun getIntegralLogo(integral: Item.Integral): String? {
        integral.event?.images?.logo?.get(ImageDimension.W_450)?.let { return it }
        if (integral.isLive) {
            return integral.images.square[ImageDimension.W_400]
        }
        return integral.program.images.logo[ImageDimension.W_450]
    }

    /**
     * Every flag is fixed rather than derived: showWhiteChannelLogo and isLive are both true, login
     * is required, progress is 0 and ads stay enabled.
     */
    fun transformChannelToUnitaire(channel: DisplayableChannel): DisplayableUnitaire {
        // The placeholder diffusion carries only the tile's id, channel path and partner flag,
        // with blank strings and empty images elsewhere, so those are the only fields
        // DiffusionUtils.getLogos receives here.
        val diffusion = toDiffusion(channel)
        // Fields the channel tile lacks are filled with nulls, empty lists or zero. channelTitle
        // reuses the tile title, and the subtitle, description and dates are copied through
        // unchanged.
        return DisplayableUnitaire(
            id = channel.id,
            title = channel.title,
            subTitle = channel.subTitle,
            unitaireTitle = "",
            imageUrl = channel.imageUrl,
            backgroundImageUrl = channel.backgroundImageUrl,
            shouldBlurBackground = channel.shouldBlurBackground,
            shouldShowSubtitle = channel.shouldShowSubtitle,
            tracking = channel.tracking,
            siId = channel.siId,
            description = channel.description,
            channel = channel.channel,
            channelLogo = DiffusionUtils.getLogos(diffusion)?.short,
            diffusionDate = channel.diffusionDate,
            endDateOfRight = channel.endDateOfRight,
            broadcastDuration = null,
            liveProgress = 0,
            adsDisabled = false,
            showWhiteChannelLogo = true,
            isLive = true,
            endDate = null,
            duration = null,
            programPath = null,
            csaCode = null,
            broadcastBeginDate = null,
            broadcastEndDate = null,
            percentage = 0,
            logoUrl = null,
            channelTitle = channel.title,
            categoryLabel = null,
            categoryPath = null,
            isLoginNeeded = true,
            subCategories = emptyList(),
            isSponsored = channel.isSponsored,
            productionCountries = emptyList(),
            prime = false,
            primeList = emptyList(),
            scenarists = null,
            producer = null,
            productionCompany = null
        )
    }

    /**
     * Programme card. MEA and MEA_IMMERSIVE rows show the headline title as the subtitle; any
     * other row shows the synopsis, or the description when the synopsis is null. canUseLogo and
     * logoUrl both read the raw W_450 logo, so a present but empty URL still sets canUseLogo.
     * Tracking is always TrackingProgram keyed on the label.
     */
    private fun toDisplayableProgram(
        program: Item.Program,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableProgram = program.run {
        DisplayableProgram(
            id = id,
            path = path,
            title = label,
            subTitle = if (playlistType == PlaylistType.MEA || playlistType == PlaylistType.MEA_IMMERSIVE)
                this.headlineTitle else this.synopsis ?: this.description,
            labelEdito = labelEdito,
            imageUrl = when (playlistType) {
                // Example: an MEA row whose 3x4 map has no non-empty W_1024 falls back to
                // getImageForType, which for MEA returns the vignette at W_800.
                PlaylistType.MEA -> filterNonEmpty(this.images.vignette3x4)
                    // If 3x4, set W_1024 size
                    ?.get(ImageDimension.W_1024)
                    ?: getImageForType(playlistType, this.images)
                PlaylistType.MEA_IMMERSIVE -> filterNonEmpty(this.images.vignette)
                    // If 16x9, set W_2500 size
                    ?.get(ImageDimension.W_2500)
                    ?: getImageForType(playlistType, this.images)
                else -> getImageForType(playlistType, this.images)
            },
            backgroundImageUrl = getBackgroundImage(this.images),
            shouldBlurBackground = shouldBlurBackground(this.images),
            shouldShowSubtitle = false,
            channelLogo = DiffusionUtils.getLogos(program)?.short,
            canUseLogo = images.logo[ImageDimension.W_450] != null,
            logoUrl = images.logo[ImageDimension.W_450],
            tracking = TrackingProgram(
                title = this.label,
                zone = playlistType ?: PlaylistType.UNKNOWN,
                zoneLabel = playlistLabel,
                originType = originType
            ),
            isSponsored = isSponsored,
            subCategories = subCategories?.map { it.label },
            description = description,
            broadcastBox = broadcastBox,
            synopsis = synopsis,
            totalEpisodes = totalEpisodes,
            programLink = programLink,
            programType = programType
        )
    }

    /**
     * Episode card. The title is the programme label, and the episode title moves to the subtitle,
     * or the headline title in MEA rows. The background prefers the programme's images, then the
     * event's, while blur is judged on the programme's images only. seasonNumber and episodeNumber
     * are parsed from strings, so a non-numeric value such as "S2" becomes null.
     */
    private fun toDisplayableIntegral(
        integral: Item.Integral,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableIntegral = integral.run {
        DisplayableIntegral(
            id = id,
            siId = resolveSiId(isLive, siId, diffusion, playlistType).orEmpty(),
            title = program.label,
            subTitle = when (playlistType) {
                PlaylistType.MEA, PlaylistType.MEA_IMMERSIVE -> this.headlineTitle
                else -> title
            },
            description = description,
            imageUrl = when (playlistType) {
                PlaylistType.MEA -> filterNonEmpty(this.images.vignette3x4)
                    // If 3x4, set W_1024 size
                    ?.get(ImageDimension.W_1024)
                    ?: getImageForType(playlistType, this.images)
                PlaylistType.MEA_IMMERSIVE -> filterNonEmpty(this.images.vignette)
                    // If 16x9, set W_2500 size
                    ?.get(ImageDimension.W_2500)
                    ?: getImageForType(playlistType, this.images)
                else -> getImageForType(playlistType, this.images)
            },
            channel = diffusion?.path,
            channelLogo = DiffusionUtils.getLogos(this)?.short,
            backgroundImageUrl = getBackgroundImage(this.program.images)
                ?: event?.let { getBackgroundImage(it.images) },
            shouldBlurBackground = shouldBlurBackground(this.program.images),
            shouldShowSubtitle = playlistType != PlaylistType.MEA,
            tracking = createIntegralTracking(this, playlistType, playlistLabel, originType),
            diffusionDate = when (playlistType) {
                // Same dispatch as getDiffusionDate. Ads below are disabled for LIVE or when
                // adsBlocked is true; a null adsBlocked counts as false.
                PlaylistType.LIVE -> formatLiveDiffusionDate(
                    csaCode,
                    duration
                )
                PlaylistType.RECOMMENDATIONS -> formatRecommendationDate(
                    broadcastBeginDate,
                    duration
                )
                else -> formatDiffusionDate(
                    playlistType,
                    broadcastBeginDate,
                    duration
                )
            },
            endDateOfRight = formatBroadcastEndDate(
                playlistType,
                endDate,
                csaCode
            ),
            broadcastDuration = getBroadcastDuration(
                broadcastBeginDate,
                broadcastEndDate
            ),
            liveProgress = getProgressPercentage(
                broadcastBeginDate,
                duration
            ),
            adsDisabled = playlistType == PlaylistType.LIVE
                    || adsBlocked == true,
            showWhiteChannelLogo = true,
            isLive = isLive,
            endDate = formatEndDate(endDate),
            duration = duration?.time,
            programPath = program.path,
            csaCode = csaCode,
            broadcastBeginDate = formatIsoDate(broadcastBeginDate),
            broadcastEndDate = formatIsoDate(broadcastEndDate),
            percentage = percentage,
            hasAudioDescription = hasAudioDescription,
            hasSubtitles = hasSubtitles,
            logoUrl = getIntegralLogo(this),
            channelTitle = diffusion?.label,
            categoryLabel = category?.label,
            categoryPath = category?.urlComplete,
            isLoginNeeded = isLoginNeeded,
            isWatched = isWatched,
            subCategories = subCategories.map { it.label },
            isSponsored = isSponsored,
            programId = program.id,
            programTitle = program.label,
            episodeTitle = this.title,
            seasonNumber = this.seasonNumber?.toIntOrNull(),
            episodeNumber = this.episodeNumber?.toIntOrNull(),
            hasMultipleLanguages = this.hasMultipleLanguages,
            productionYear = this.productionYear,
            casting = this.casting,
            director = this.director,
            presenter = this.presenter,
            markerPiano = this.markerPiano
        )
    }

    /**
     * Partner tile from a diffusion flagged isPartner. A null siId becomes an empty string, and
     * the image follows getImageForType (square W_400 in PARTNERS and PARTNER_CHANNELS rows).
     * partnerImage is the short logo, and logoUrl comes from the domain getLogo helper. There is
     * no subtitle and no blur.
     */
    private fun toDisplayablePartner(
        partner: Item.Diffusion,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayablePartner = partner.run {
        DisplayablePartner(
            id = id,
            path = path,
            siId = siId ?: "",
            title = label,
            subTitle = null,
            imageUrl = getImageForType(playlistType, this.images),
            backgroundImageUrl = getBackgroundImage(this.images),
            shouldBlurBackground = false,
            tracking = TrackingPartner(
                title = this.label,
                zone = playlistType ?: PlaylistType.UNKNOWN,
                zoneLabel = playlistLabel,
                originType = originType
            ),
            partnerImage = DiffusionUtils.getLogos(partner)?.short,
            headlineTitle = headlineTitle,
            logoUrl = getLogo(this.images)
        )
    }

    /**
     * Single-video card. When an event is attached, the event label becomes the title, the video
     * title moves to the subtitle and shouldShowSubtitle is set. Otherwise the title is the
     * video's own, and the subtitle is null outside MEA rows. The white channel logo is shown only
     * when there is no diffusion, and programPath is always empty. isFlux is set only by
     * toDisplayableFlux and changes just the logo choice and the isFlux field.
     */
    private fun toDisplayableUnitaire(
        unitaire: Item.Unitaire,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null,
        isFlux: Boolean = false
    ): DisplayableUnitaire = unitaire.run {
        DisplayableUnitaire(
            id = id,
            title = if (event == null) title else event?.label.orEmpty(),
            subTitle = when (playlistType) {
                PlaylistType.MEA, PlaylistType.MEA_IMMERSIVE -> this.headlineTitle
                else -> if (event == null) null else title
            },
            unitaireTitle = title,
            imageUrl = when (playlistType) {
                PlaylistType.MEA -> filterNonEmpty(this.images.vignette3x4)
                    // If 3x4, set W_1024 size
                    ?.get(ImageDimension.W_1024)
                    ?: getImageForType(playlistType, this.images)
                PlaylistType.MEA_IMMERSIVE -> filterNonEmpty(this.images.vignette)
                    // If 16x9, set W_2500 size
                    ?.get(ImageDimension.W_2500)
                    ?: getImageForType(playlistType, this.images)
                else -> getImageForType(playlistType, this.images)
            },
            backgroundImageUrl = getBackgroundImage(this.images)
                ?: event?.let { it.images?.let { images -> getBackgroundImage(images) } },
            shouldBlurBackground = shouldBlurBackground(this.images),
            shouldShowSubtitle = (event != null),
            tracking = createUnitaireTracking(this, playlistType, playlistLabel, originType),
            siId = resolveSiId(isLive, siId, diffusion, playlistType).orEmpty(),
            description = description,
            channel = diffusion?.path,
            channelLogo = DiffusionUtils.getLogos(this)?.short,
            diffusionDate = getDiffusionDate(
                playlistType,
                csaCode,
                duration,
                broadcastBeginDate
            ),
            endDateOfRight = formatBroadcastEndDate(
                playlistType,
                endDate,
                csaCode
            ),
            broadcastDuration = getBroadcastDuration(
                broadcastBeginDate,
                broadcastEndDate
            ),
            liveProgress = getProgressPercentage(
                broadcastBeginDate,
                duration
            ),
            adsDisabled = playlistType == PlaylistType.LIVE
                    || adsBlocked == true,
            showWhiteChannelLogo = diffusion == null,
            isLive = isLive,
            endDate = formatEndDate(endDate),
            duration = duration?.time,
            programPath = "",
            csaCode = csaCode,
            broadcastBeginDate = formatIsoDate(broadcastBeginDate),
            broadcastEndDate = formatIsoDate(broadcastEndDate),
            percentage = percentage,
            hasAudioDescription = hasAudioDescription,
            hasSubtitles = hasSubtitles,
            logoUrl = if (isFlux) {
                // For flux videos the logo is the event's W_450 logo, or null when there is no
                // event.
                event?.images?.logo?.get(ImageDimension.W_450)
            } else if (isLive && diffusion != null) {
                // A live video on a known channel uses its own square W_400 image as the logo; any
                // other video gets no logo.
                images.square.get(ImageDimension.W_400)
            } else {
                null
            },
            channelTitle = diffusion?.label,
            categoryLabel = category?.label,
            categoryPath = category?.urlComplete,
            isLoginNeeded = isLoginNeeded,
            subCategories = subCategories.map { it.label },
            isSponsored = isSponsored,
            isFlux = isFlux,
            hasMultipleLanguages = this.hasMultipleLanguages,
            productionYear = this.productionYear,
            casting = this.casting,
            director = this.director,
            presenter = this.presenter,
            productionCountries = this.productionCountries,
            prime = this.prime,
            primeList = this.primeList,
            scenarists = this.scenarists,
            producer = this.producer,
            productionCompany = this.productionCompany,
            markerPiano = this.markerPiano
        )
    }


    /**
     * Category tile, tracked with TrackingSearch. Only MEA_IMMERSIVE rows show the headline title
     * as a subtitle. The logo falls back from W_450 to W_300 to W_150 on the raw map, with no
     * empty-string filtering.
     */
    private fun toDisplayableCategory(
        category: Item.Category,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableCategory =
        category.run {
            DisplayableCategory(
                id = id,
                title = label,
                path = urlComplete,
                tracking = TrackingSearch(
                    title = label,
                    zone = playlistType ?: PlaylistType.UNKNOWN,
                    zoneLabel = playlistLabel,
                    originType = originType
                ),
                subTitle = if (playlistType == PlaylistType.MEA_IMMERSIVE)
                    this.headlineTitle else null,
                imageUrl = when (playlistType) {
                    PlaylistType.MEA -> filterNonEmpty(this.images.vignette3x4)
                        // If 3x4, set W_1024 size
                        ?.get(ImageDimension.W_1024)
                        ?: getImageForType(playlistType, this.images)
                    // Unlike the other builders, MEA_IMMERSIVE here uses the 16:9 map and accepts
                    // W_1024 after W_2500 before falling back.
                    PlaylistType.MEA_IMMERSIVE -> filterNonEmpty(this.images.vignette16x9)
                        // If 16x9, set W_2500 size
                        ?.let {
                            it[ImageDimension.W_2500]
                                ?: it[ImageDimension.W_1024]
                        }
                        ?: getImageForType(playlistType, this.images)
                    // These rows defer to getImageForType, which gives 16:9 thumbnails for
                    // CATEGORIES_HOME, MIXED and PROGRAMS but the W_800 vignette for plain
                    // CATEGORIES. All other rows use a non-empty square image at 1024 or 800, then
                    // the raw square W_400, even if it is empty.
                    PlaylistType.CATEGORIES,
                    PlaylistType.CATEGORIES_HOME,
                    PlaylistType.MIXED,
                    PlaylistType.PROGRAMS
                    ->
                        getImageForType(playlistType, this.images)
                    else -> filterNonEmpty(this.images.square)
                        ?.let {
                            it[ImageDimension.W_1024]
                                ?: it[ImageDimension.W_800]
                        }
                        ?: images.square[ImageDimension.W_400]
                },
                backgroundImageUrl = getBackgroundImage(this.images),
                labelEdito = labelEdito,
                logoUrl = this.images.logo[ImageDimension.W_450]
                    ?: this.images.logo[ImageDimension.W_300]
                    ?: this.images.logo[ImageDimension.W_150]
            )
        }

    /**
     * Composite tile. Only MEA gets the 3x4 W_1024 override; MEA_IMMERSIVE has no branch, so it
     * takes the W_800 vignette through getImageForType. The begin and end dates are passed as ISO
     * text.
     */
    private fun toDisplayableComposite(
        composite: Item.Composite,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableComposite = composite.run {
        DisplayableComposite(
            id = id,
            path = path,
            title = label,
            subTitle = null,
            imageUrl = if (playlistType == PlaylistType.MEA)
            // If 3x4, set W_1024 size
                filterNonEmpty(this.images.vignette3x4)
                    ?.get(ImageDimension.W_1024)
                    ?: getImageForType(playlistType, this.images)
            else
                getImageForType(playlistType, this.images),
            backgroundImageUrl = getBackgroundImage(this.images),
            shouldBlurBackground = false,
            shouldShowSubtitle = false,
            tracking = TrackingComposite(
                title = this.label,
                zone = playlistType ?: PlaylistType.UNKNOWN,
                zoneLabel = playlistLabel,
                originType = originType
            ),
            type = this.type,
            broadcastBeginDate = formatIsoDate(beginDate),
            broadcastEndDate = formatIsoDate(endDate)
        )
    }

    /**
     * Event tile. There is a subtitle only in MEA_IMMERSIVE rows, yet shouldShowSubtitle is always
     * true. headerLogoUrl is the raw W_450 logo, and both dates are carried as ISO text.
     */
    private fun toDisplayableEvent(
        event: Item.Event,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableEvent = event.run {
        DisplayableEvent(
            id = id,
            title = label,
            subTitle = if (playlistType == PlaylistType.MEA_IMMERSIVE) this.headlineTitle
            else null,
            path = path,
            description = description,
            headerLogoUrl = getLargeLogo(this.images),
            imageUrl = when (playlistType) {
                PlaylistType.MEA_IMMERSIVE -> filterNonEmpty(this.images.vignette)
                    // If 16x9, set W_2500 size
                    ?.get(ImageDimension.W_2500)
                    ?: getImageForType(playlistType, this.images)
                PlaylistType.MEA -> filterNonEmpty(this.images.vignette3x4)
                    // If 3x4 set W_1024 size
                    ?.get(ImageDimension.W_1024)
                    ?: getImageForType(playlistType, this.images)
                else -> getImageForType(playlistType, this.images)
            },
            backgroundImageUrl = getBackgroundImage(this.images),
            shouldBlurBackground = false,
            shouldShowSubtitle = true,
            tracking = TrackingEvent(
                title = this.label,
                zone = playlistType ?: PlaylistType.UNKNOWN,
                zoneLabel = playlistLabel,
                originType = originType
            ),
            isSponsored = isSponsored,
            type = this.type,
            broadcastBeginDate = formatIsoDate(this.beginDate),
            broadcastEndDate = formatIsoDate(this.endDate),
        )
    }

    /**
     * Channel tile from a plain diffusion. The diffusion path doubles as the channel link, and a
     * null siId becomes empty. Dates, subtitle and description stay null, and channelImage is the
     * short logo from DiffusionUtils.
     */
    private fun toDisplayableChannel(
        channel: Item.Diffusion,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableChannel = channel.run {
        DisplayableChannel(
            id = id,
            channel = path, // Deeplink
            siId = siId ?: "",
            title = label,
            subTitle = null,
            description = null,
            imageUrl = getImageForType(playlistType, this.images),
            backgroundImageUrl = getBackgroundImage(this.images),
            shouldBlurBackground = false,
            shouldShowSubtitle = false,
            tracking = TrackingChannel(
                title = this.label,
                zone = playlistType ?: PlaylistType.UNKNOWN,
                zoneLabel = playlistLabel,
                originType = originType
            ),
            diffusionDate = null,
            endDateOfRight = null,
            channelImage = DiffusionUtils.getLogos(channel)?.short,
            synopsis = this.synopsis,
            isPartner = isPartner
        )
    }

    /**
     * Channel tile standing in for an episode in a CHANNELS row. Every channel field comes from
     * the episode's diffusion and becomes an empty string, false or null when there is none. The
     * title goes through getDiffusionLabel, and the same label is formatted into
     * rwh_channel_subtitle. With CHANNELS, the type toDisplayable passes, formatDiffusionDate
     * returns null and the end-of-rights text takes the plain variant.
     */
    private fun toDisplayableChannelFromIntegral(
        integral: Item.Integral,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableChannel = integral.run {
        DisplayableChannel(
            id = id,
            channel = diffusion?.path.orEmpty(),
            siId = diffusion?.siId.orEmpty(),
            title = getDiffusionLabel(diffusion),
            subTitle = resources.getString(R.string.rwh_channel_subtitle, getDiffusionLabel(diffusion)),
            description = description,
            imageUrl = diffusion?.let { getSmallLogo(it.images) },
            backgroundImageUrl = getBackgroundImage(this.program.images)
                ?: event?.let { getBackgroundImage(it.images) },
            shouldBlurBackground = shouldBlurBackground(this.program.images),
            shouldShowSubtitle = false,
            tracking = TrackingChannel(
                title = diffusion?.label.orEmpty(),
                zone = playlistType ?: PlaylistType.UNKNOWN,
                zoneLabel = playlistLabel,
                originType = originType
            ),
            isSponsored = isSponsored,
            diffusionDate = if (playlistType == PlaylistType.LIVE) formatLiveDiffusionDate(csaCode, duration)
            else formatDiffusionDate(playlistType, broadcastBeginDate, duration),
            endDateOfRight = formatBroadcastEndDate(playlistType, endDate, csaCode),
            channelImage = diffusion?.let { DiffusionUtils.getLogos(it) }?.short,
            synopsis = diffusion?.synopsis,
            isPartner = diffusion?.isPartner ?: false
        )
    }

    /**
     * Same channel tile for a single video, with two differences. The background is the video's
     * own image picked by getImageForType (the square W_400 in a CHANNELS row), and it is always
     * blurred.
     */
    private fun toDisplayableChannelFromUnitaire(
        unitaire: Item.Unitaire,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableChannel = unitaire.run {
        DisplayableChannel(
            id = id,
            channel = diffusion?.path.orEmpty(),
            siId = diffusion?.siId.orEmpty(),
            title = getDiffusionLabel(diffusion),
            subTitle = resources.getString(R.string.rwh_channel_subtitle, getDiffusionLabel(diffusion)),
            description = description,
            imageUrl = diffusion?.let { getSmallLogo(it.images) },
            backgroundImageUrl = getImageForType(playlistType, this.images),
            shouldBlurBackground = true,
            shouldShowSubtitle = false,
            tracking = TrackingChannel(
                title = diffusion?.label.orEmpty(),
                zone = playlistType ?: PlaylistType.UNKNOWN,
                zoneLabel = playlistLabel,
                originType = originType
            ),
            isSponsored = isSponsored,
            diffusionDate = if (playlistType == PlaylistType.LIVE) formatLiveDiffusionDate(csaCode, duration)
            else formatDiffusionDate(playlistType, broadcastBeginDate, duration),
            endDateOfRight = formatBroadcastEndDate(playlistType, endDate, csaCode),
            channelImage = diffusion?.let { DiffusionUtils.getLogos(it) }?.short,
            synopsis = diffusion?.synopsis,
            isPartner = diffusion?.isPartner ?: false
        )
    }

    /**
     * Region tile; in REGIONS rows its image is the hero picture chosen by getImageForType.
     */
    private fun toDisplayableRegion(
        region: Item.Region,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableRegion = region.run {
        DisplayableRegion(
            id = id,
            title = label,
            subTitle = null,
            imageUrl = getImageForType(playlistType, this.images),
            backgroundImageUrl = getBackgroundImage(this.images),
            shouldBlurBackground = false,
            shouldShowSubtitle = false,
            tracking = TrackingRegion(
                title = this.label,
                zone = playlistType ?: PlaylistType.UNKNOWN,
                zoneLabel = playlistLabel,
                originType = originType
            ),
            path = this.path,  // Deeplink
            regionLocation = when {
                // The region is OVERSEAS when its path contains the literal checked here anywhere,
                // and METROPOLITAN otherwise, including for an empty path.
                this.path.contains("la1ere") -> RegionLocation.OVERSEAS
                else -> RegionLocation.METROPOLITAN
            }
        )
    }

    /**
     * Collection tile. MEA_IMMERSIVE rows use the headline title as the subtitle, falling back to
     * the description; other rows use the description. canUseLogo and logoUrl read the raw W_450
     * logo.
     */
    private fun toDisplayableCollection(
        collection: Item.Collection,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableCollection = collection.run {
        DisplayableCollection(
            id = id,
            title = label,
            subTitle = if (playlistType == PlaylistType.MEA_IMMERSIVE)
                this.headlineTitle ?: description else description,
            imageUrl = when (playlistType) {
                PlaylistType.MEA -> filterNonEmpty(this.images.vignette3x4)
                    // If 3x4, set W_1024 size
                    ?.get(ImageDimension.W_1024)
                    ?: getImageForType(playlistType, this.images)
                PlaylistType.MEA_IMMERSIVE -> filterNonEmpty(this.images.vignette)
                    // If 16x9, set W_2500 size
                    ?.get(ImageDimension.W_2500)
                    ?: getImageForType(playlistType, this.images)
                else -> getImageForType(playlistType, this.images)
            },
            backgroundImageUrl = getBackgroundImage(this.images),
            shouldBlurBackground = false,
            shouldShowSubtitle = false,
            tracking = TrackingCollection(
                title = this.label,
                zone = playlistType ?: PlaylistType.UNKNOWN,
                zoneLabel = playlistLabel,
                originType = originType
            ),
            isSponsored = isSponsored,
            description = description,
            canUseLogo = images.logo[ImageDimension.W_450] != null,
            logoUrl = images.logo[ImageDimension.W_450],
            type = this.type
        )
    }

    /**
     * Builds a video card as if opened from the live channels page, with LIVE, CHANNELS_LABEL and
     * LIVE_ORIGIN fixed. Tracking is therefore TrackingFromDirectPage in the CHANNELS zone, ads
     * are disabled, and the diffusion date uses the live duration template. Any item other than
     * Integral or Unitaire yields null.
     */
    fun transformItemToDisplayable(item: Item): DisplayableVideo? = when (item) {
        is Item.Integral -> toDisplayableIntegral(item, PlaylistType.LIVE, CHANNELS_LABEL, LIVE_ORIGIN)
        is Item.Unitaire -> toDisplayableUnitaire(item, PlaylistType.LIVE, CHANNELS_LABEL, LIVE_ORIGIN)
        else -> null
    }


    /**
     * Tag tile with nullable images: a null images value leaves both the image and the background
     * null. The background chain reads the raw map, so an empty W_2500 URL is returned rather than
     * falling back as getBackgroundImage would.
     */
    private fun toDisplayableTag(
        tag: Item.Tag,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableTag = tag.run {
        DisplayableTag(
            id = id,
            title = label,
            subTitle = description,
            tracking = TrackingTag(
                title = this.label,
                zone = playlistType ?: PlaylistType.UNKNOWN,
                zoneLabel = playlistLabel,
                originType = originType
            ),
            imageUrl = images?.let { getImageForType(playlistType, it) },
            backgroundImageUrl = images?.background?.get(ImageDimension.W_2500)
                ?: images?.background?.get(ImageDimension.W_1024)
                ?: images?.background?.get(ImageDimension.W_800),
            tagPath = tagPath
        )
    }

    /**
     * Article card. The publication and update timestamps are multiplied by 1000, so they are read
     * as seconds and converted to the milliseconds Date expects; 90 becomes 90000 ms. A nested
     * programme is converted with the same playlist arguments, so it follows the same MEA image
     * rules. Null images leave both image URLs null.
     */
    private fun toDisplayableArticle(
        article: Item.Article,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableArticle = article.run {
        DisplayableArticle(
            id = id,
            title = title,
            subTitle = if (playlistType == PlaylistType.MEA_IMMERSIVE) this.headlineTitle
            else null,
            imageUrl = images?.let {
                when (playlistType) {
                    PlaylistType.MEA -> filterNonEmpty(it.vignette3x4)
                        // If 3x4, set W_1024 size
                        ?.get(ImageDimension.W_1024)
                        ?: getImageForType(playlistType, it)
                    PlaylistType.MEA_IMMERSIVE -> filterNonEmpty(it.vignette)
                        // If 16x9, set W_2500 size
                        ?.get(ImageDimension.W_2500)
                        ?: getImageForType(playlistType, it)
                    else -> getImageForType(playlistType, it)
                }
            },
            backgroundImageUrl = images?.let { getBackgroundImage(it) },
            shouldBlurBackground = false,
            shouldShowSubtitle = false,
            tracking = TrackingArticle(
                title = this.title,
                zone = playlistType ?: PlaylistType.UNKNOWN,
                zoneLabel = playlistLabel,
                originType = originType
            ),
            type = this.type,
            headlineTitle = this.headlineTitle,
            description = this.description,
            text = this.text,
            author = this.author,
            event = this.event,
            markerPiano = this.markerPiano,
            firstPublicationDate = this.firstPublicationDate?.let { formatIsoDate(Date(it * 1000L)) },
            lastUpdateDate = this.lastUpdateDate?.let { formatIsoDate(Date(it * 1000L)) },
            readingTime = this.readingTime,
            images = this.images,
            program = this.program?.let { toDisplayableProgram(it, playlistType, playlistLabel, originType) },
            tag = this.tag,
            subTag = this.subTag,
            url = this.url
        )
    }

    /**
     * A Flux resolves to one nested item, or null when that item is missing. CATEGORIES rows show
     * its category. MEA, MEA_IMMERSIVE and MEA_UNIQUE rows show its video, with a Unitaire marked
     * as flux, or its event when there is no video. Any other row shows its diffusion as a channel
     * tile.
     */
    private fun toDisplayableFlux(
        flux: Item.Flux,
        playlistType: PlaylistType? = null,
        playlistLabel: String? = null,
        originType: String? = null
    ): DisplayableContent? = flux.run {
        if (playlistType == PlaylistType.CATEGORIES) {
            flux.category?.let { toDisplayableCategory(it, playlistType, playlistLabel, originType) }
        } else {
            when (playlistType) {
                // The builders have no image branch for MEA_UNIQUE, so those cards take the W_800
                // vignette through getImageForType.
                PlaylistType.MEA, PlaylistType.MEA_IMMERSIVE, PlaylistType.MEA_UNIQUE -> when (val video = this.video) {
                    is Item.Integral -> toDisplayableIntegral(video, playlistType, playlistLabel, originType)
                    is Item.Unitaire -> toDisplayableUnitaire(video, playlistType, playlistLabel, originType, true)
                    null -> flux.event?.let { toDisplayableEvent(it, playlistType, playlistLabel, originType) }
                }
                else -> flux.diffusion?.let { toDisplayableChannel(it, playlistType, playlistLabel, originType) }
            }
        }
    }

    /**
     * Channel name for the channel tiles. A diffusion whose path equals the fixed literal here
     * gets FRANCE_INFO_LABEL instead of its own label, and a null diffusion or label yields an
     * empty string.
     */
    private fun getDiffusionLabel(diffusion: Item.Diffusion?): String {
        return when {
            diffusion?.path == "franceinfo" -> FRANCE_INFO_LABEL
            else -> diffusion?.label
        }.orEmpty()
    }
}
