/*
 * Converts domain Item variants into CardSquareImmersiveUiState values for square immersive
 * carousel cards, and wraps lists of them as CarouselItem entries with playlist click actions. The
 * single-item map dispatches on the Item subtype to one private builder per variant. Each builder
 * picks the square card image, chooses between a logo image and a text title, and may fill tags,
 * metas and a live progress state. The list map forces isSingleMetaText on Integral, Unitaire and
 * Program items before delegating, which moves their channel logo from metas into tags. Progress
 * and broadcast-range text come from progressState and formatBroadcastRange, which use the
 * injected VideoProgressMapper and ResourcesProvider and two shared date formats.
 */
package fr.telrobex.androidtv.common.presentation.base.mapper

import androidx.compose.runtime.internal.StabilityInferred
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.utils.createItemInPlaylistClickAction
import fr.telrobex.androidtv.utils.getLogoAsImageAccess
import fr.telrobex.common.domain.Images
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.utils.getCardImageFromSquare
import fr.telrobex.common.domain.utils.getLogo
import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.CardSquareImmersiveUiState
import fr.telrobex.yatta.design.tv.newdesign.components.metadata.MetaDataUiItem
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBarType
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.utils.capitalized
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Holds no mutable state of its own. categoryTypeMapper is used only by toCategoryTag and
 * videoProgressMapper only by progressState, while resourcesProvider supplies the click-label
 * strings and the broadcast-range templates.
 */
@StabilityInferred(parameters = 0)
class CardSquareImmersiveUiStateMapper(
    private val categoryTypeMapper: CategoryTypeMapper,
    private val videoProgressMapper: VideoProgressMapper,
    private val resourcesProvider: ResourcesProvider,
) {

    /**
     * Any Item subtype not listed here yields null, and the list map drops such items instead of
     * rendering an empty card.
     */
    fun map(item: Item): CardSquareImmersiveUiState? {
        return when (item) {
            is Item.Article -> articleUiState(item)
            is Item.Collection -> collectionUiState(item)
            is Item.Event -> eventUiState(item)
            is Item.Flux -> fluxUiState(item)
            is Item.Program -> programUiState(item)
            is Item.Integral -> integralUiState(item)
            is Item.Unitaire -> unitaireUiState(item)
            is Item.Category -> categoryUiState(item)
            is Item.Diffusion -> diffusionUiState(item)

            else -> null
        }
    }

    /**
     * Articles set no clickLabelAccess, tags, metas or progress, so those keep the state's
     * defaults; the logo is looked up only when images is non-null.
     */
    private fun articleUiState(item: Item.Article): CardSquareImmersiveUiState {
        // A logo and the long title are exclusive: when the images carry a logo it replaces the
        // text title, otherwise title shows the title.
        val remoteUrl = item.images?.let { getLogo(it) }
        // The logo's content description is the title, so the text stays available to
        // accessibility even when title is hidden.
        val logoImage = remoteUrl?.let { ImageAccess.Url(it, LabelValue(value = item.title)) }
        return CardSquareImmersiveUiState(
            image = cardImageUrl(item.images, item.title),
            logo = logoImage,
            title = if (remoteUrl == null) item.title else null,
            editorialCatchPhrase = item.headlineTitle,
        )
    }

    /**
     * Follows the same logo-or-text rule as articles, with label serving as both title and content
     * description; getLogo receives images directly, with no null guard here.
     */
    private fun categoryUiState(item: Item.Category): CardSquareImmersiveUiState {
        val remoteUrl = getLogo(item.images)
        val logoImage = remoteUrl?.let { ImageAccess.Url(it, LabelValue(value = item.label)) }
        return CardSquareImmersiveUiState(
            image = cardImageUrl(item.images, item.label),
            clickLabelAccess = resourcesProvider.getString(
                R.string.card_square_immersive_category_click_content_description
            ),
            logo = logoImage,
            title = if (remoteUrl == null) {
                item.label
            } else {
                null
            },
            editorialCatchPhrase = item.headlineTitle,
        )
    }

    /**
     * Mirrors categoryUiState and differs only in the click content-description string, so a
     * change to the logo/title rule has to be repeated across these label-based builders.
     */
    private fun collectionUiState(item: Item.Collection): CardSquareImmersiveUiState {
        val remoteUrl = getLogo(item.images)
        val logoImage = remoteUrl?.let { ImageAccess.Url(it, LabelValue(value = item.label)) }
        return CardSquareImmersiveUiState(
            image = cardImageUrl(item.images, item.label),
            clickLabelAccess = resourcesProvider.getString(
                R.string.card_square_immersive_collection_click_content_description
            ),
            logo = logoImage,
            title = if (remoteUrl == null) {
                item.label
            } else {
                null
            },
            editorialCatchPhrase = item.headlineTitle,
        )
    }

    /**
     * Same shape as the category and collection builders, with the event click content
     * description.
     */
    private fun eventUiState(item: Item.Event): CardSquareImmersiveUiState {
        val remoteUrl = getLogo(item.images)
        val logoImage = remoteUrl?.let { ImageAccess.Url(it, LabelValue(value = item.label)) }
        return CardSquareImmersiveUiState(
            image = cardImageUrl(item.images, item.label),
            clickLabelAccess = resourcesProvider.getString(
                R.string.card_square_immersive_event_click_content_description
            ),
            logo = logoImage,
            title = if (remoteUrl == null) {
                item.label
            } else {
                null
            },
            editorialCatchPhrase = item.headlineTitle,
        )
    }

    /**
     * The logo comes from the attached program's images, while the card image comes from the
     * flux's own images. A flux with no program, or a program without a logo, therefore gets a
     * text title.
     */
    private fun fluxUiState(item: Item.Flux): CardSquareImmersiveUiState {
        val remoteUrl = item.program?.images?.let { getLogo(it) }
        val logoImage = remoteUrl?.let { ImageAccess.Url(it, LabelValue(value = item.title)) }
        // isLive is nullable on Flux, and only an explicit true counts as live; null and false
        // both turn the progress bar off.
        val isLive = item.isLive == true
        // A missing diffusion or path gives an empty string, which is passed on to progressState's
        // FAST channel check.
        val fluxPath = item.diffusion?.path.orEmpty()
        return CardSquareImmersiveUiState(
            image = cardImageUrl(item.images, item.title),
            clickLabelAccess = resourcesProvider.getString(
                R.string.card_square_immersive_flux_click_content_description
            ),
            logo = logoImage,
            title = if (remoteUrl == null) item.title else null,
            editorialCatchPhrase = item.headlineTitle,
            tags = listOfNotNull(
                item.labelEdito?.let {
                    TagType.Label.Reverse(value = LabelValue(value = it))
                },
            ).toImmutableList(),
            progress = progressState(
                channelPath = fluxPath,
                isLive = isLive,
                broadcastBeginDate = item.broadcastBeginDate,
                broadcastEndDate = item.broadcastEndDate,
            ),
            isLive = isLive,
        )
    }

    /**
     * Programs have no progress state. Tags keep the order channel icon, editorial label, first
     * subcategory, and listOfNotNull drops whichever of them are absent.
     */
    private fun programUiState(item: Item.Program): CardSquareImmersiveUiState {
        val remoteUrl = getLogo(item.images)
        val logoImage = remoteUrl?.let { ImageAccess.Url(it, LabelValue(value = item.label)) }
        return CardSquareImmersiveUiState(
            image = cardImageUrl(item.images, item.label),
            clickLabelAccess = resourcesProvider.getString(
                R.string.card_square_immersive_program_click_content_description
            ),
            logo = logoImage,
            title = if (remoteUrl == null) item.label else null,
            editorialCatchPhrase = item.headlineTitle,
            tags = listOfNotNull(
                if (item.isSingleMetaText) {
                    // The short logo is used only in single meta text mode, the case forced by the
                    // playlist map.
                    item.getLogoAsImageAccess { short }?.let(TagType::ChannelIcon)
                } else {
                    null
                },
                item.labelEdito?.let { TagType.Label.Reverse(LabelValue(value = it)) },
                item.subCategories?.firstOrNull()?.let { category ->
                    category.toCategoryTag()
                },
            ).toImmutableList(),
            metas = buildList {
                // Outside single meta text mode the long logo is shown as a channel meta instead
                // of a tag.
                if (item.isSingleMetaText.not()) {
                    item.getLogoAsImageAccess { long }?.let {
                        add(MetaDataUiItem.Channel(it))
                    }
                }
            }.toImmutableList(),
        )
    }

    /**
     * The logo, its description and the fallback title all come from the parent program, while
     * subTitle carries the integral's own title.
     */
    private fun integralUiState(item: Item.Integral): CardSquareImmersiveUiState {
        val remoteUrl = getLogo(item.program.images)
        // Falls back to the program's square image when the integral's own images give none; both
        // calls use item.title as the content description.
        val imageUrl = cardImageUrl(item.images, item.title)
            ?: cardImageUrl(item.program.images, item.title)
        // The logo is described by the program label, matching the title shown when no logo
        // exists.
        val logoImage = remoteUrl?.let {
            ImageAccess.Url(
                url = it,
                contentDescription = LabelValue(value = item.program.label),
            )
        }
        return CardSquareImmersiveUiState(
            image = imageUrl,
            clickLabelAccess = resourcesProvider.getString(
                R.string.card_square_immersive_integral_click_content_description
            ),
            logo = logoImage,
            title = if (remoteUrl == null) item.program.label else null,
            subTitle = item.title,
            editorialCatchPhrase = item.headlineTitle,
            tags = buildList {
                // With single meta text the short channel logo becomes a leading tag; otherwise
                // the long logo goes into metas instead, so the channel never shows in
                // both places.
                if (item.isSingleMetaText) {
                    item.getLogoAsImageAccess { short }?.let {
                        add(TagType.ChannelIcon(it))
                    }
                }
                // The integral's own editorial label takes precedence, and the program's label is
                // used only when the integral has none.
                val label = item.labelEdito ?: item.program.labelEdito
                // Adds null when neither label exists; the filterNotNull after buildList removes
                // it.
                add(label?.let { TagType.Label.Reverse(LabelValue(value = it)) })
                // Takes the integral's first subcategory, or else the program's first; null when
                // both lists are empty or the program has none.
                add(
                    (item.subCategories.firstOrNull() ?: item.program.subCategories?.firstOrNull())
                        ?.toCategoryTag()
                )
            }
                .filterNotNull()
                .toImmutableList(),
            metas = buildList {
                if (item.isSingleMetaText.not()) {
                    item.getLogoAsImageAccess { long }?.let {
                        // A missing long logo adds null, which filterNotNull then strips, so metas
                        // ends up empty rather than holding a null entry.
                        add(MetaDataUiItem.Channel(it))
                    } ?: add(null)
                }
            }
                .filterNotNull()
                .toImmutableList(),
            progress = progressState(
                channelPath = item.channelPath.orEmpty(),
                isLive = item.isLive,
                broadcastBeginDate = item.broadcastBeginDate,
                broadcastEndDate = item.broadcastEndDate,
            ),
            isLive = item.isLive,
        )
    }

    /**
     * A unitaire card has no logo image, so title always holds the title.
     */
    private fun unitaireUiState(item: Item.Unitaire): CardSquareImmersiveUiState {
        // Unlike integral, tags and metas here add only non-null values, so no filtering step is
        // needed.
        return CardSquareImmersiveUiState(
            image = cardImageUrl(item.images, item.title),
            clickLabelAccess = resourcesProvider.getString(
                R.string.card_square_immersive_unitaire_click_content_description
            ),
            title = item.title,
            editorialCatchPhrase = item.headlineTitle,
            tags = buildList {
                // The order of tags is channel icon, editorial label, then category, the same
                // order the program and integral builders use.
                if (item.isSingleMetaText) {
                    item.getLogoAsImageAccess { short }?.let {
                        add(TagType.ChannelIcon(it))
                    }
                }
                item.labelEdito?.let { add(TagType.Label.Reverse(LabelValue(value = it))) }
                item.subCategories.firstOrNull()?.let { category ->
                    add(
                        category.toCategoryTag()
                    )
                }
            }.toImmutableList(),
            metas = buildList {
                if (item.isSingleMetaText.not()) {
                    item.getLogoAsImageAccess { long }?.let {
                        add(MetaDataUiItem.Channel(it))
                    }
                }
            }.toImmutableList(),
            progress = progressState(
                channelPath = item.channelPath.orEmpty(),
                isLive = item.isLive,
                broadcastBeginDate = item.broadcastBeginDate,
                broadcastEndDate = item.broadcastEndDate,
            ),
            isLive = item.isLive,
        )
    }

    /**
     * Diffusion cards always show the label as text, with no logo lookup, metas or progress; their
     * only tag is the optional editorial label.
     */
    private fun diffusionUiState(item: Item.Diffusion): CardSquareImmersiveUiState {
        return CardSquareImmersiveUiState(
            image = cardImageUrl(item.images, item.label),
            clickLabelAccess = resourcesProvider.getString(
                R.string.card_square_immersive_diffusion_click_content_description
            ),
            title = item.label,
            editorialCatchPhrase = item.headlineTitle,
            tags = listOfNotNull(
                item.labelEdito?.let {
                    TagType.Label.Reverse(value = LabelValue(value = it))
                },
            ).toImmutableList(),
        )
    }

    /**
     * Example: a Program with isSingleMetaText false is copied with true, so its short logo
     * becomes a ChannelIcon tag and its metas stay empty. Other subtypes pass through unchanged.
     */
    fun map(
        items: List<Item>,
        handler: (PlayListEvent) -> Unit,
        playlist: Section.Playlist,
    ): ImmutableList<CarouselItem<CardSquareImmersiveUiState>> {
        return items.mapNotNull { item ->
            // Items shown in a playlist are rendered with a single meta text
            val model = when(item) {
                is Item.Integral -> item.copy(isSingleMetaText = true)
                is Item.Unitaire -> item.copy(isSingleMetaText = true)
                is Item.Program -> item.copy(isSingleMetaText = true)
                else -> item
            }
            // The uuid and click action are built from the original item, not the modified copy.
            // Items that map to null are skipped, so the result can be shorter than the input.
            map(model)?.let { newItem ->
                CarouselItem(
                    uuid = item.uuid(),
                    content = newItem,
                    contentType = CardSquareImmersiveUiState::class.java,
                    action = createItemInPlaylistClickAction(item, playlist, handler).execute,
                )
            }
        }.toImmutableList()
    }

    // No progress bar for non-live content or FAST channels
    private fun progressState(
        channelPath: String,
        isLive: Boolean,
        broadcastBeginDate: Date?,
        broadcastEndDate: Date?,
    ): CardSquareImmersiveUiState.ProgressUiState? {
        // Example: isLive false gives null whatever the dates are; a live item whose channelPath
        // is listed in FAST_CHANNELS_CODES also gives null.
        if (!isLive || channelPath in DiffusionUtils.FAST_CHANNELS_CODES) {
            return null
        }
        // The bar is always the round live type; its range text is null when either date is
        // missing, while the progress value is left to VideoProgressMapper.
        return CardSquareImmersiveUiState.ProgressUiState(
            type = ProgressBarType.Live.Round,
            progress = videoProgressMapper.liveProgress(
                broadcastBeginDate = broadcastBeginDate,
                broadcastEndDate = broadcastEndDate,
            ),
            broadcastRangeText = formatBroadcastRange(
                broadcastBeginDate = broadcastBeginDate,
                broadcastEndDate = broadcastEndDate,
            ),
        )
    }

    /**
     * The category type is derived from urlComplete, and the tag text is the label passed through
     * capitalized.
     */
    private fun Item.Category.toCategoryTag(): TagType.Label.Category {
        return TagType.Label.Category(
            uiState = CategoryUiState(
                type = categoryTypeMapper.map(urlComplete),
                text = label.capitalized(),
            ),
        )
    }

    /**
     * Returns null when images is null or no square card image is found; a null contentDescription
     * is passed into LabelValue unchanged.
     */
    private fun cardImageUrl(images: Images?, contentDescription: String?): ImageAccess.Url? {
        return images?.let { getCardImageFromSquare(it) }?.let {
            ImageAccess.Url(it, LabelValue(value = contentDescription))
        }
    }

    private fun formatBroadcastRange(
        broadcastBeginDate: Date?,
        broadcastEndDate: Date?,
    ): String? {
        // Both dates are needed, since each template takes a begin and an end value.
        if (broadcastBeginDate == null || broadcastEndDate == null) return null

        // Calendar.getInstance uses the device's default time zone and locale, so the day
        // comparison below follows local time.
        val beginCalendar = Calendar.getInstance().apply { time = broadcastBeginDate }
        val endCalendar = Calendar.getInstance().apply { time = broadcastEndDate }

        // Only the day of month is compared. Example: 20:00 to 22:30 on the same day uses the
        // same-day template with "20h00" and "22h30", while 23:00 to 01:00 uses the different-days
        // template with day and month prefixed to each time.
        return if (beginCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH)) {
            // The resource string is a format template that receives the two formatted times in
            // begin, end order.
            resourcesProvider.getString(R.string.live_broadcast_date_same_day).format(
                timeFormat.format(broadcastBeginDate),
                timeFormat.format(broadcastEndDate),
            )
        } else {
            // Same two-argument template shape, this time filled with day/month and time for each
            // end of the range.
            resourcesProvider.getString(R.string.live_broadcast_date_different_days).format(
                dateTimeFormat.format(broadcastBeginDate),
                dateTimeFormat.format(broadcastEndDate),
            )
        }
    }

    /**
     * The formatters live in the companion, so every mapper instance shares the same two
     * SimpleDateFormat objects.
     */
    companion object {
        /**
         * The quoted h is a literal, so 21:05 renders as "21h05", using 24-hour hours and the
         * French locale.
         */
        private val timeFormat = SimpleDateFormat("HH'h'mm", Locale.FRANCE)
        /**
         * Adds zero-padded day and month ahead of the same hour format, separated by a slash.
         */
        private val dateTimeFormat = SimpleDateFormat("dd/MM HH'h'mm", Locale.FRANCE)
    }
}
