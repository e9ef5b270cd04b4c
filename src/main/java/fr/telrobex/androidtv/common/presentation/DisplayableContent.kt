/*
 * Defines the closed set of UI models that the Android TV screens render, all under one sealed
 * base, DisplayableContent. The base fixes the fields every card needs: title, optional subtitle
 * and images, sponsoring, background blur, subtitle visibility and a tracking payload. Each
 * variant is a data class, so equality, hashing and copy() come from its constructor properties.
 * DisplayableIntegral and DisplayableUnitaire go through the intermediate DisplayableVideo, which
 * adds the playback, broadcast and progress fields. Because the hierarchy is sealed, a `when` over
 * DisplayableContent can be exhaustive, and adding a variant forces every such `when` to handle
 * it.
 */
package fr.telrobex.androidtv.common.presentation

import androidx.annotation.DrawableRes
import fr.telrobex.common.domain.ArticleBodyItem
import fr.telrobex.common.domain.Images
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.ItemType
import fr.telrobex.common.domain.ProgramType
import fr.telrobex.common.domain.repositories.RegionLocation
import fr.telrobex.tracking.models.MarkerPiano

/**
 * Sealed root: subclasses can only be declared in this module and package, so the variants below
 * are the full set a `when` has to cover.
 */
sealed class DisplayableContent {
    abstract val title: String
    /**
     * Defaults to null and is open rather than abstract, so DisplayableArticlePopIn and
     * DisplayableSetting, which do not override it, always report a null id; DisplayableCategory
     * overrides it as a nullable Int, and every other variant overrides it with a non-null Int.
     */
    open val id: Int? = null
    abstract val subTitle: String?
    abstract val imageUrl: String?
    abstract val backgroundImageUrl: String?
    abstract val isSponsored: Boolean
    /**
     * Only a flag carried to the UI; nothing in this hierarchy reads it.
     */
    abstract val shouldBlurBackground: Boolean
    abstract val shouldShowSubtitle: Boolean
    /**
     * Declared with the general TrackingContentOnClick type so each variant can narrow it, as
     * DisplayableArticle does to TrackingArticle; Integral, Unitaire, Program and ArticlePopIn
     * keep the general type and accept any tracking subtype.
     */
    abstract val tracking: TrackingContentOnClick

    // Only integral and unitaire videos can carry several audio languages.
    fun hasMultipleLanguages(): Boolean = when (this) {
        is DisplayableIntegral -> hasMultipleLanguages
        is DisplayableUnitaire -> hasMultipleLanguages
        else -> false
    }

    /**
     * Full article model; `program` nests a DisplayableProgram, so copying or comparing an article
     * also copies or compares that program value.
     */
    data class DisplayableArticle(
        override val id: Int,
        override val title: String,
        override val subTitle: String? = null,
        override val imageUrl: String? = null,
        override val backgroundImageUrl: String? = null,
        override val shouldBlurBackground: Boolean = false,
        override val shouldShowSubtitle: Boolean = false,
        override val tracking: TrackingContentOnClick.TrackingArticle,
        override val isSponsored: Boolean = false,
        val type: String,
        val headlineTitle: String?,
        val description: String,
        val text: List<ArticleBodyItem>? = null,
        val author: String?,
        val event: Item.Event?,
        val markerPiano: MarkerPiano? = null,
        val firstPublicationDate: String?,
        val lastUpdateDate: String?,
        val readingTime: Int?,
        val images: Images?,
        val program: DisplayableProgram?,
        val tag: List<Item.Tag>?,
        val subTag: List<Item.Tag>?,
        val url: String
    ) : DisplayableContent()

    /**
     * Category entry whose id and path are both optional, so callers cannot rely on either to
     * identify it.
     */
    data class DisplayableCategory(
        override val id : Int? = null,
        override val title: String,
        val path: String?,
        override val tracking: TrackingContentOnClick.TrackingSearch,
        override val subTitle: String? = null,
        override val imageUrl: String? = null,
        override val backgroundImageUrl: String? = null,
        override val shouldBlurBackground: Boolean = false,
        override val shouldShowSubtitle: Boolean = false,
        override val isSponsored: Boolean = false,
        val labelEdito: String? = null,
        val logoUrl : String?
    ) : DisplayableContent()

    /**
     * Has no `id` override, so `id` is always null; the article is identified by the String
     * articleId and articleUrl instead. `title` defaults to an empty string and is separate from
     * articleTitle, so the two can differ.
     */
    data class DisplayableArticlePopIn(
        override val title: String = "",
        override val subTitle: String? = null,
        override val imageUrl: String? = null,
        override val backgroundImageUrl: String? = null,
        override val shouldBlurBackground: Boolean = false,
        override val shouldShowSubtitle: Boolean = false,
        override val tracking: TrackingContentOnClick = TrackingContentOnClick.TrackingArticle(),
        override val isSponsored: Boolean = false,
        val articleId: String,
        val articleUrl: String,
        val articleTitle: String,
    ) : DisplayableContent()


    data class DisplayableChannel(
        override val id: Int,
        val channel: String,
        val siId: String,
        override val title: String,
        override val subTitle: String?,
        val description: String?,
        override val imageUrl: String?,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean,
        override val shouldShowSubtitle: Boolean,
        override val tracking: TrackingContentOnClick.TrackingChannel,
        override val isSponsored: Boolean = false,
        val diffusionDate: String?,
        val endDateOfRight: String?,
        @DrawableRes val channelImage: Int?,
        val synopsis: String? = null,
        val isPartner: Boolean = false,
    ) : DisplayableContent()

    /**
     * canUseLogo and logoUrl are independent fields, so a logo URL can be present while canUseLogo
     * is false.
     */
    data class DisplayableCollection(
        override val id: Int,
        override val title: String,
        override val subTitle: String? = null,
        override val imageUrl: String? = null,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean = false,
        override val shouldShowSubtitle: Boolean = false,
        override val tracking: TrackingContentOnClick.TrackingCollection,
        override val isSponsored: Boolean = false,
        val description: String?,
        val canUseLogo: Boolean,
        val logoUrl: String?,
        val type: String?,
    ) : DisplayableContent()

    /**
     * The broadcast begin and end dates are kept as raw strings, with no parsing or ordering check
     * at construction.
     */
    data class DisplayableComposite(
        override val id: Int,
        val path: String,
        override val title: String,
        override val subTitle: String? = null,
        override val imageUrl: String? = null,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean = false,
        override val shouldShowSubtitle: Boolean = false,
        override val tracking: TrackingContentOnClick.TrackingComposite,
        override val isSponsored: Boolean = false,
        val type: String?,
        val broadcastBeginDate: String?,
        val broadcastEndDate: String?
    ) : DisplayableContent()

    /**
     * Unlike the other variants, `type` is the domain ItemType enum-like type rather than a
     * String.
     */
    data class DisplayableEvent(
        override val id: Int,
        val path: String,
        val headerLogoUrl: String?,
        override val title: String,
        override val subTitle: String? = null,
        override val imageUrl: String? = null,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean = false,
        override val shouldShowSubtitle: Boolean = false,
        override val tracking: TrackingContentOnClick.TrackingEvent,
        override val isSponsored: Boolean = false,
        val type: ItemType?,
        val broadcastBeginDate: String?,
        val broadcastEndDate: String?,
        val description: String?,
    ) : DisplayableContent()

    /**
     * Shared contract for playable items; only DisplayableIntegral and DisplayableUnitaire extend
     * it, so checking `is DisplayableVideo` covers exactly those two.
     */
    sealed class DisplayableVideo : DisplayableContent() {
        // Re-declared abstract to narrow the inherited nullable `Int?` to a non-null Int, so every
        // video carries an id.
        abstract override val id: Int
        // Re-declared only as abstract; the base already requires it, so this adds no new
        // constraint.
        abstract override val isSponsored: Boolean
        // Each video must state whether playing it needs a login; there is no default at this
        // level.
        abstract val isLoginNeeded: Boolean
        // Required and non-null on every video, and also present on DisplayableChannel and
        // DisplayablePartner.
        abstract val siId: String
        abstract val description: String?
        abstract val channel: String?
        abstract val channelLogo: Int?
        abstract val diffusionDate: String?
        abstract val endDateOfRight: String?
        abstract val broadcastDuration: String?
        abstract val liveProgress: Int
        // The base requires a value, so each video must decide it when it is built.
        abstract val adsDisabled: Boolean
        // Pure display flag: it selects a logo variant and has no effect on the data.
        abstract val showWhiteChannelLogo: Boolean
        // liveProgress is a non-null Int while percentage is a nullable Int?, so a live item
        // always has a progress value, whereas a replay can lack one.
        abstract val isLive: Boolean
        // Stored as a raw string next to diffusionDate, endDateOfRight and the broadcast dates;
        // none of them is parsed here.
        abstract val endDate: String?
        abstract val duration: Long?
        abstract val programPath: String?
        abstract val csaCode: String?
        abstract val broadcastBeginDate: String?
        abstract val broadcastEndDate: String?
        abstract val percentage: Int?
        abstract val isWatched: Boolean
        // Accessibility flags; both concrete videos default them to false when they are omitted.
        abstract val hasAudioDescription: Boolean
        abstract val hasSubtitles: Boolean
        // Remote logo URL, separate from channelLogo, which is a drawable resource id.
        abstract val logoUrl: String?
        abstract val channelTitle: String?
        abstract val categoryLabel: String?
        abstract val categoryPath: String?
        abstract val subCategories: List<String>
        // Optional tracking marker attached to the video; both concrete videos default it to null.
        abstract val markerPiano: MarkerPiano?
    }

    /**
     * Episode-style video with program, season and episode fields; seasonNumber and episodeNumber
     * are nullable, so code that formats them must handle null. hasMultipleLanguages lives here,
     * not in DisplayableVideo, which is why the base method has to match each class to read it.
     */
    data class DisplayableIntegral(
        override val id: Int,
        override val siId: String,
        override val title: String,
        override val subTitle: String?,
        override val description: String?,
        override val imageUrl: String?,
        override val channel: String?,
        @DrawableRes override val channelLogo: Int?,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean,
        override val shouldShowSubtitle: Boolean,
        override val tracking: TrackingContentOnClick,
        override val diffusionDate: String?,
        override val endDateOfRight: String?,
        override val broadcastDuration: String?,
        override val liveProgress: Int,
        override val adsDisabled: Boolean,
        override val showWhiteChannelLogo: Boolean,
        override val isLive: Boolean,
        override val endDate: String?,
        override val duration: Long?,
        override val programPath: String?,
        override val csaCode: String?,
        override val broadcastBeginDate: String?,
        override val broadcastEndDate: String?,
        override val percentage: Int?,
        override val hasAudioDescription: Boolean = false,
        override val hasSubtitles: Boolean = false,
        override val logoUrl: String?,
        override val channelTitle: String?,
        override val categoryLabel: String?,
        override val categoryPath: String?,
        override val isLoginNeeded: Boolean,
        override val isWatched: Boolean = false,
        override val subCategories: List<String>,
        override val isSponsored: Boolean = false,
        val programId: Int?,
        val programTitle: String,
        val episodeTitle: String,
        val seasonNumber: Int?,
        val episodeNumber: Int?,
        val hasMultipleLanguages: Boolean = false,
        val productionYear: String? = null,
        val casting: String? = null,
        val director: String? = null,
        val presenter: String? = null,
        override val markerPiano: MarkerPiano? = null
    ) : DisplayableVideo()

    /**
     * Standalone video. `percentage` is a var, so it can be reassigned after construction, and
     * because it is a constructor property, a reassignment changes the results of equals and
     * hashCode. isSponsored has no default here, unlike in DisplayableIntegral, so callers must
     * pass it.
     */
    data class DisplayableUnitaire(
        override val id: Int,
        override val title: String,
        override val subTitle: String?,
        val unitaireTitle: String,
        override val imageUrl: String?,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean,
        override val shouldShowSubtitle: Boolean,
        override val tracking: TrackingContentOnClick,
        override val siId: String,
        override val description: String?,
        override val channel: String?,
        override val channelLogo: Int?,
        override val diffusionDate: String?,
        override val endDateOfRight: String?,
        override val broadcastDuration: String?,
        override val liveProgress: Int,
        override val adsDisabled: Boolean,
        override val showWhiteChannelLogo: Boolean,
        override val isLive: Boolean,
        override val endDate: String?,
        override val duration: Long?,
        override val programPath: String?,
        override val csaCode: String?,
        override val broadcastBeginDate: String?,
        override val broadcastEndDate: String?,
        override var percentage: Int?,
        override val hasAudioDescription: Boolean = false,
        override val hasSubtitles: Boolean = false,
        override val logoUrl: String?,
        override val channelTitle: String?,
        override val categoryLabel: String?,
        override val categoryPath: String?,
        override val isLoginNeeded: Boolean,
        override val isWatched: Boolean = false,
        override val subCategories: List<String>,
        override val isSponsored: Boolean,
        val isFlux: Boolean = false,
        val hasMultipleLanguages: Boolean = false,
        val productionYear: String? = null,
        val casting: String? = null,
        val director: String? = null,
        val presenter: String? = null,
        val productionCountries: List<String>,
        val prime: Boolean,
        val primeList: List<String>,
        val scenarists: String?,
        val producer: String?,
        val productionCompany: String?,
        override val markerPiano: MarkerPiano? = null
    ) : DisplayableVideo()

    /**
     * Partner card; partnerImage is a drawable resource id, and shouldShowSubtitle is the only
     * display flag with a default.
     */
    data class DisplayablePartner(override val id: Int, val path: String, val siId: String, override val title: String, override val subTitle: String?,
                                  override val imageUrl: String?, override val backgroundImageUrl: String?,
                                  override val shouldBlurBackground: Boolean, override val shouldShowSubtitle: Boolean = false,
                                  override val tracking: TrackingContentOnClick.TrackingPartner,
                                  override val isSponsored: Boolean = false, @DrawableRes val partnerImage: Int?,
                                  val headlineTitle: String?, val logoUrl: String?) :
        DisplayableContent()

    /**
     * Program model, also nested inside DisplayableArticle. subCategories is nullable but defaults
     * to an empty list, so it is null only when a caller passes null explicitly.
     */
    data class DisplayableProgram(
        override val id: Int,
        val path: String,
        override val title: String,
        override val subTitle: String?,
        override val imageUrl: String?,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean,
        override val shouldShowSubtitle: Boolean,
        override val tracking: TrackingContentOnClick,
        val channelLogo: Int?,
        val canUseLogo: Boolean,
        val logoUrl: String?,
        val description: String?,
        val synopsis: String?,
        val totalEpisodes: Int?,
        val broadcastBox: String?,
        val labelEdito: String? = null,
        override val isSponsored: Boolean = false,
        val subCategories: List<String>? = emptyList(),
        val programLink: String?,
        val programType: ProgramType
    ) : DisplayableContent()

    /**
     * Region entry that carries a RegionLocation alongside its navigation path.
     */
    data class DisplayableRegion(
        override val id: Int,
        override val title: String,
        override val subTitle: String?,
        override val imageUrl: String?,
        override val backgroundImageUrl: String?,
        override val shouldBlurBackground: Boolean,
        override val shouldShowSubtitle: Boolean,
        override val tracking: TrackingContentOnClick.TrackingRegion,
        override val isSponsored: Boolean = false,
        val path: String,
        val regionLocation: RegionLocation
    ) : DisplayableContent()

    /**
     * Menu setting entry with no `id` override, so `id` is always null; it is identified by
     * `path`.
     */
    data class DisplayableSetting(
        override val title: String,
        val path: String,
        override val tracking: TrackingContentOnClick.TrackingSetting,
        override val subTitle: String? = null,
        override val imageUrl: String? = null,
        override val backgroundImageUrl: String? = null,
        override val shouldBlurBackground: Boolean = false,
        override val shouldShowSubtitle: Boolean = false,
        override val isSponsored: Boolean = false,
    ) : DisplayableContent()

    /**
     * Tag entry addressed by tagPath; unlike the other variants, its path field is not simply
     * named `path`.
     */
    data class DisplayableTag(
        override val id: Int,
        override val title: String,
        override val subTitle: String? = null,
        override val imageUrl: String? = null,
        override val backgroundImageUrl: String? = null,
        override val shouldBlurBackground: Boolean = false,
        override val shouldShowSubtitle: Boolean = false,
        override val tracking: TrackingContentOnClick.TrackingTag,
        override val isSponsored: Boolean = false,
        val tagPath: String
    ) : DisplayableContent()
}
