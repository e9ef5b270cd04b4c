/*
 * Turns domain items from a playlist section into carousel entries for the TV card row, either
 * regular content cards or redirect cards. The public map dispatches on each item's subtype to a
 * private builder, then wraps the result with the item's uuid, its runtime class as content type
 * and a click action built from the playlist and handler. The builders share helpers that pick the
 * top label, the bottom duration label, the card type and the two title lines. Items with no card
 * form are dropped, so the output can be shorter than the input.
 */
package fr.telrobex.androidtv.common.presentation.base.mapper

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.ItemTransformer
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.utils.DateHelper
import fr.telrobex.androidtv.utils.createItemInPlaylistClickAction
import fr.telrobex.androidtv.utils.getLogoAsImageAccess
import fr.telrobex.common.data.mappers.LabelStampMapper
import fr.telrobex.common.domain.GetMinimumAgeForContentUseCase
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.utils.getCardImageFromVignette16X9
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.card.redirect.CardRedirectState
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegularType
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegularUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular.CarouselCardRegularItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holds no mutable state of its own, so the result of each mapping depends only on its arguments
 * and on what the injected mappers and providers return.
 */
class CardRegularUiStateMapper(
    private val videoProgressMapper: VideoProgressMapper,
    private val labelStampMapper: LabelStampMapper,
    private val resourcesProvider: ResourcesProvider,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val csaIconMapper: CsaIconMapper,
    private val itemTransformer: ItemTransformer,
    private val getMinimumAgeForContentUseCase: GetMinimumAgeForContentUseCase,
) {

    /**
     * The optional contentDescription lambda is called once per item that gets a card, and
     * kidCurrentAge is used only for programs and collections to look up a minimum age.
     */
    fun map(
        items: List<Item>,
        playlist: Section.Playlist,
        handler: (PlayListEvent) -> Unit,
        areInfoVisible: Boolean = true,
        contentDescription: ((Item) -> String?)? = null,
        kidCurrentAge: Int? = null,
    ): ImmutableList<CarouselItem<CarouselCardRegularItem>> {
        // Subtypes listed at the end of the when give null and are removed by mapNotNull, as does
        // a flux with neither a usable video nor an event.
        return items.mapNotNull { item ->
            when (item) {
                is Item.Overflow -> CarouselCardRegularItem.Redirect(
                    toOverflowRedirect(item),
                )
                is Item.Category -> CarouselCardRegularItem.Redirect(
                    toCategoryRedirect(item),
                )
                is Item.Diffusion -> CarouselCardRegularItem.Redirect(
                    item(item),
                )
                is Item.Article -> toItemCard(toArticleCard(item, contentDescription), areInfoVisible)
                is Item.Integral -> toItemCard(toIntegralCard(item, contentDescription), areInfoVisible)
                is Item.Unitaire -> toItemCard(toUnitaireCard(item, contentDescription), areInfoVisible)
                is Item.Program -> toItemCard(
                    toProgramCard(item, contentDescription, getMinimumAgeForContentUseCase(kidCurrentAge, item)),
                    areInfoVisible,
                )
                is Item.Event -> toItemCard(toEventCard(item, contentDescription), areInfoVisible)
                is Item.Collection -> toItemCard(
                    toCollectionCard(item, contentDescription, getMinimumAgeForContentUseCase(kidCurrentAge, item)),
                    areInfoVisible,
                )
                is Item.Flux -> toFluxCard(item, contentDescription)?.let { toItemCard(it, areInfoVisible) }
                is Item.Tag,
                is Item.Composite,
                is Item.Discipline,
                is Item.FranceInfo,
                is Item.Interest,
                is Item.Region,
                is Item.Setting,
                is Item.PartnerSectionItem,
                is Item.SubCategory -> null
            }?.let {
                // Every kept item gets a click action from the same playlist and handler, whether
                // it became a redirect or a regular card.
                CarouselItem(
                    uuid = item.uuid(),
                    content = it,
                    contentType = item::class.java,
                    action = createItemInPlaylistClickAction(item, playlist, handler).execute,
                )
            }
        }.toImmutableList()
    }

    /**
     * A flux prefers its video card; only when the video is null does it fall back to its event,
     * and with neither it yields null.
     */
    private fun toFluxCard(item: Item.Flux, description: ((Item) -> String?)? = null) =
        when (val video = item.video) {
            is Item.Integral -> toIntegralCard(video, description)
            is Item.Unitaire -> toUnitaireCard(video, description)
            null -> null
        } ?: item.event?.let { toEventCard(it, description) }

    /**
     * Builds a channel redirect from a diffusion, showing its round square logo when one is found;
     * the action text defaults to the shared "see all" string.
     */
    fun item(
        item: Item.Diffusion,
        action: String = resourcesProvider.getString(R.string.card_redirect_see_all),
        showAction: Boolean = true,
    ): CardRedirectState.Channel = CardRedirectState.Channel(
        title = item.label,
        channelLogo = DiffusionUtils.getLogos(item)?.roundSquareLogo,
        action = action,
        showAction = showAction,
    )

    // Without visible info, the card keeps everything but its titles.
    private fun toItemCard(item: CardRegularUiState, areInfoVisible: Boolean) =
        CarouselCardRegularItem.ItemCard(
            if (areInfoVisible) {
                item
            } else {
                CardRegularUiState(
                    contentDescription = item.contentDescription,
                    imageUrl = item.imageUrl,
                    topStartLabel = item.topStartLabel,
                    bottomStartLabel = item.bottomStartLabel,
                    channelIcon = item.channelIcon,
                    csa = item.csa,
                    progress = item.progress,
                    type = item.type,
                )
            },
        )

    /**
     * Articles carry a fixed "to read" label, no duration, and their title as the video title; a
     * null image set leaves the image empty.
     */
    private fun toArticleCard(
        item: Item.Article,
        description: ((Item) -> String?)? = null,
    ) = CardRegularUiState(
        contentDescription = description?.invoke(item),
        imageUrl = item.images?.let { getCardImageFromVignette16X9(it) },
        topStartLabel = resourcesProvider.getString(R.string.to_read),
        bottomStartLabel = null,
        videoTitle = item.title,
        type = CardRegularType.Article,
    )

    /**
     * Integrals are the only video cards that pass a real watched flag, so a watched integral with
     * no percentage still becomes a Replay card.
     */
    private fun toIntegralCard(
        item: Item.Integral,
        description: ((Item) -> String?)? = null,
    ) = CardRegularUiState(
        contentDescription = description?.invoke(item),
        imageUrl = getCardImageFromVignette16X9(item.images),
        topStartLabel = getLabelText(item.isSponsored, item),
        bottomStartLabel = getDurationLabel(
            item.diffusion?.path,
            item.isLive,
            item.duration,
            item.percentage,
            item.broadcastBeginDate,
            item.broadcastEndDate,
        ),
        channelIcon = item.getLogoAsImageAccess { short },
        programTitle = chooseTitle(item.program.label, item.title),
        videoTitle = getSecondaryTitle(item.program.label, item.title),
        progress = videoProgressMapper.videoProgress(
            item.isLive,
            item.isWatched,
            item.percentage,
            item.broadcastBeginDate,
            item.broadcastEndDate,
        ),
        csa = csaIconMapper.map(item.csaCode),
        type = getCardType(
            item.isLive,
            item.isWatched,
            hasPercentage = item.percentage != null,
            fallbackType = CardRegularType.Video,
        ),
    )

    /**
     * Unitaires always pass isWatched as false, so their type is Live, Replay when a percentage
     * exists, or Unitary otherwise.
     */
    private fun toUnitaireCard(
        item: Item.Unitaire,
        description: ((Item) -> String?)? = null,
    ) = CardRegularUiState(
        contentDescription = description?.invoke(item),
        imageUrl = getCardImageFromVignette16X9(item.images),
        topStartLabel = getLabelText(item.isSponsored, item),
        bottomStartLabel = getDurationLabel(
            item.diffusion?.path,
            item.isLive,
            item.duration,
            item.percentage,
            item.broadcastBeginDate,
            item.broadcastEndDate,
        ),
        channelIcon = item.getLogoAsImageAccess { short },
        programTitle = item.title,
        progress = videoProgressMapper.videoProgress(
            item.isLive,
            isWatched = false,
            item.percentage,
            item.broadcastBeginDate,
            item.broadcastEndDate,
        ),
        csa = csaIconMapper.map(item.csaCode),
        type = getCardType(
            item.isLive,
            isWatched = false,
            hasPercentage = item.percentage != null,
            fallbackType = CardRegularType.Unitary,
        ),
    )

    /**
     * A non-null minimum age both replaces the top label with the age text and switches the card
     * to KidUnavailable.
     */
    private fun toProgramCard(
        item: Item.Program,
        description: ((Item) -> String?)? = null,
        minimumAgeForContent: Int? = null,
    ) = CardRegularUiState(
        contentDescription = description?.invoke(item),
        imageUrl = getCardImageFromVignette16X9(item.images),
        topStartLabel = getLabelText(item.isSponsored, item, minAge = minimumAgeForContent),
        channelIcon = item.getLogoAsImageAccess { short },
        programTitle = item.label,
        type = if (minimumAgeForContent != null) {
            CardRegularType.KidUnavailable
        } else {
            CardRegularType.Group.Program
        },
    )

    /**
     * Passing null as the video title means the primary title is the label when it is not blank,
     * and the secondary title is always null.
     */
    private fun toCollectionCard(
        item: Item.Collection,
        description: ((Item) -> String?)? = null,
        minimumAgeForContent: Int? = null,
    ) = CardRegularUiState(
        contentDescription = description?.invoke(item),
        imageUrl = getCardImageFromVignette16X9(item.images),
        topStartLabel = getLabelText(item.isSponsored, item, minAge = minimumAgeForContent),
        channelIcon = item.getLogoAsImageAccess { short },
        programTitle = chooseTitle(item.label, null),
        videoTitle = getSecondaryTitle(item.label, null),
        type = if (minimumAgeForContent != null) {
            CardRegularType.KidUnavailable
        } else {
            CardRegularType.Group.Collection
        },
    )

    /**
     * Event cards have no duration, progress or rating and are always typed as Event groups.
     */
    private fun toEventCard(
        item: Item.Event,
        description: ((Item) -> String?)? = null,
    ) = CardRegularUiState(
        contentDescription = description?.invoke(item),
        imageUrl = getCardImageFromVignette16X9(item.images),
        topStartLabel = getLabelText(item.isSponsored, item),
        channelIcon = item.getLogoAsImageAccess { short },
        programTitle = item.label,
        type = CardRegularType.Group.Event,
    )

    /**
     * The category's full url decides the category type shown on the redirect.
     */
    private fun toCategoryRedirect(
        item: Item.Category,
    ): CardRedirectState.Category = CardRedirectState.Category(
        item = CategoryUiState(
            type = categoryTypeMapper.map(item.urlComplete),
            text = item.label,
        ),
        action = resourcesProvider.getString(R.string.card_redirect_see_all),
    )

    /**
     * Only LIVES redirections use the shared "see all" text; every other type keeps the item's own
     * title and action.
     */
    private fun toOverflowRedirect(item: Item.Overflow): CardRedirectState =
        when (item.type) {
            Item.Overflow.RedirectionType.LIVES -> {
                CardRedirectState.Live(
                    title = item.title,
                    action = resourcesProvider.getString(R.string.card_redirect_see_all),
                )
            }
            else -> {
                CardRedirectState.Perso(
                    title = item.title,
                    action = item.action,
                )
            }
        }

    /**
     * Picks one label by priority: minimum age first, then sponsored, then the item's label stamp,
     * which may itself be null.
     */
    private fun getLabelText(
        isSponsored: Boolean,
        item: Item,
        minAge: Int? = null,
    ): String? {
        if (minAge != null) {
            return resourcesProvider.getString(R.string.search_min_age_label, listOf(minAge.toString()))
        }
        if (isSponsored) {
            return resourcesProvider.getString(R.string.sponsored)
        }
        return labelStampMapper(item)?.label
    }

    /**
     * Chooses the bottom label in a fixed order: none for fast channels, the broadcast span for
     * lives, the remaining time when a percentage exists, else the full duration.
     */
    private fun getDurationLabel(
        path: String?,
        isLive: Boolean,
        duration: Date?,
        percentage: Int?,
        broadcastBeginDate: Date?,
        broadcastEndDate: Date?,
    ): String? {
        // A path found among the fast channel codes suppresses the label even for live items,
        // because this check runs first.
        path?.let { checkedPath ->
            if (DiffusionUtils.FAST_CHANNELS_CODES.contains(checkedPath)) {
                return null
            }
        }
        if (isLive) {
            return itemTransformer.getBroadcastDuration(
                broadcastBeginDate = broadcastBeginDate,
                broadcastEndDate = broadcastEndDate,
            )
        }
        // Once a percentage is present the remaining-time label is returned even if it is null, so
        // the full duration is not used as a fallback.
        percentage?.let { checkedPercentage ->
            return getRemainingTimeLabel(duration, checkedPercentage)
        }
        return formatDuration(duration)
    }

    /**
     * Live takes precedence over progress; for example a live item with a percentage is still
     * Live, not Replay.
     */
    private fun getCardType(
        isLive: Boolean,
        isWatched: Boolean,
        hasPercentage: Boolean,
        fallbackType: CardRegularType,
    ): CardRegularType = when {
        isLive -> CardRegularType.Live
        isWatched || hasPercentage -> CardRegularType.Replay
        else -> fallbackType
    }

    /**
     * A blank program title counts as missing: for example ("  ", "Episode 3") gives "Episode 3",
     * while ("News", "Episode 3") gives "News".
     */
    private fun chooseTitle(programTitle: String?, videoTitle: String?): String? {
        return programTitle.takeUnless { it.isNullOrBlank() } ?: videoTitle
    }

    /**
     * The video title appears as a second line only when the program title is present, so ("  ",
     * "Episode 3") gives null and avoids showing it twice.
     */
    private fun getSecondaryTitle(programTitle: String?, videoTitle: String?): String? {
        return videoTitle.takeUnless { programTitle.isNullOrBlank() }
    }

    /**
     * The Date's millisecond value is read as a length, so 5,400,000 ms becomes 90 minutes before
     * formatting.
     */
    private fun formatDuration(duration: Date?): String? {
        return duration?.let {
            DateHelper.formatDuration(TimeUnit.MILLISECONDS.toMinutes(it.time).toInt())
        }
    }

    private fun getRemainingTimeLabel(
        duration: Date?,
        percentage: Int?,
    ): String? {
        // Without a duration there is nothing to subtract from, so the label is null.
        val totalMinutes = duration?.let { TimeUnit.MILLISECONDS.toMinutes(it.time) } ?: return null
        return percentage?.let {
            // For example 90 total minutes at 30 percent gives 27 watched minutes and 63
            // remaining.
            val progressMinutes = (totalMinutes * (it / 100F)).toInt()
            // A percentage above 100, such as 120 of 90 minutes, would give minus 18 and is
            // clamped to 0.
            val remainingMinutes = (totalMinutes - progressMinutes)
                .coerceAtLeast(0)
                .toInt()
            // The plural form never uses a quantity below one.
            resourcesProvider.getQuantityString(
                id = R.plurals.program_cta_button_remaining_time,
                quantity = if (remainingMinutes <= 0) 1 else remainingMinutes,
                args = listOf(DateHelper.formatDuration(remainingMinutes)),
            )
        }
    }
}
