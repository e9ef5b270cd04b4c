/*
 * Turns a playlist section's items into an immutable list of ranked top-ten carousel cards. invoke
 * walks the items with their positions, and createCarouselItem picks a per-kind builder by the
 * item's subtype to make a poster card. It then sets the rank type from the position and attaches
 * a click action built from the item, the playlist and the handler. Items whose kind has no
 * builder are dropped from the result. Editorial labels and rating icons come from the two
 * injected collaborators.
 */
package fr.telrobex.androidtv.common.presentation.base.mapper

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.utils.createItemInPlaylistClickAction
import fr.telrobex.androidtv.utils.getLogoAsImageAccess
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.utils.getVignette3x4
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterType
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterUi
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterUiState
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.TopTenUiState
import fr.telrobex.yatta.newdesign.DiffusionLogos
import fr.telrobex.yatta.newdesign.TopTenType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Implements a function type, so callers can call an instance directly like a lambda.
 */
class CardTopTenUiStateMapper(
    private val csaIconMapper: CsaIconMapper,
    private val labelEditorialUseCase: LabelEditorialUseCase
) : (List<Item>, (PlayListEvent) -> Unit, Section.Playlist) -> ImmutableList<CarouselItem<TopTenUiState>> {
    /**
     * The index passed on is the item's position in the input list, not in the output. A dropped
     * item still uses up its rank: if the item at 1 is dropped, the item at 2 gets
     * TopTenType.entries[2].
     */
    override operator fun invoke(
        items: List<Item>,
        handler: (PlayListEvent) -> Unit,
        playlist: Section.Playlist
    ): ImmutableList<CarouselItem<TopTenUiState>> = items
        .mapIndexedNotNull { index, item ->
            createCarouselItem(
                index = index,
                item = item,
                onFavoriteClick = handler,
                sectionTracking = playlist
            )
        }
        .toImmutableList()

    private fun createCarouselItem(
        index: Int,
        item: Item,
        onFavoriteClick: (PlayListEvent) -> Unit,
        sectionTracking: Section.Playlist
    ): CarouselItem<TopTenUiState>? {
        // Subtypes other than the six listed go to the else branch and give null. The elvis then
        // returns null, so mapIndexedNotNull leaves that item out.
        val uiState = when (item) {
            is Item.Article -> toArticleUiState(item)
            is Item.Event -> toEventUiState(item)
            is Item.Flux -> toFluxUiState(item)
            is Item.Integral -> toIntegralUiState(item)
            is Item.Program -> toProgramUiState(item)
            is Item.Unitaire -> toUnitaireUiState(item)
            else -> null
        } ?: return null
        // getOrNull gives a null type for any position past the last TopTenType entry instead of
        // throwing. The copy replaces whatever type the builder left, and uuid and action come
        // from the outer item even when the card shows a Flux's inner video.
        return CarouselItem<TopTenUiState>(
            uuid = item.uuid(),
            content = uiState.copy(type = TopTenType.entries.getOrNull(index)),
            action = createItemInPlaylistClickAction(item, sectionTracking, onFavoriteClick).execute
        )
    }

    /**
     * Article images are nullable, hence the extra let. The background is null when there are no
     * images or no 3x4 vignette, and articles get no rating or channel icon.
     */
    private fun toArticleUiState(data: Item.Article): TopTenUiState {
        return TopTenUiState(
            CardPosterUiState(
                cardUi = CardPosterUi(
                    contentTitle = data.title,
                    csa = null,
                    editorial = labelEditorialUseCase(data),
                    background = data.images?.let { getVignette3x4(it) }
                        ?.let { ImageAccess.Url(it, contentDescription = LabelValue(value = data.title)) },
                    channelIcon = null
                ),
                type = CardPosterType.Article
            )
        )
    }

    /**
     * Events use label rather than title for both the card title and the image description.
     */
    private fun toEventUiState(data: Item.Event): TopTenUiState {
        return TopTenUiState(
            CardPosterUiState(
                cardUi = CardPosterUi(
                    contentTitle = data.label,
                    csa = null,
                    editorial = labelEditorialUseCase(data),
                    background = getVignette3x4(data.images)
                        ?.let { ImageAccess.Url(it, contentDescription = LabelValue(value = data.label)) },
                    channelIcon = null
                ),
                type = CardPosterType.Group.Event
            )
        )
    }

    /**
     * A Flux has no card of its own and shows the card of its video, with that video's title,
     * rating and logo. A video that is neither Integral nor Unitaire gives null, which drops the
     * item.
     */
    private fun toFluxUiState(data: Item.Flux): TopTenUiState? {
        return when (val video = data.video) {
            is Item.Integral -> toIntegralUiState(video)
            is Item.Unitaire -> toUnitaireUiState(video)
            else -> null
        }
    }

    /**
     * Only video kinds (Integral and Unitaire) carry a rating icon, mapped from csaCode, and they
     * get the Video poster type.
     */
    private fun toIntegralUiState(data: Item.Integral): TopTenUiState {
        return TopTenUiState(
            CardPosterUiState(
                cardUi = CardPosterUi(
                    contentTitle = data.title,
                    editorial = labelEditorialUseCase(data),
                    csa = csaIconMapper.map(data.csaCode),
                    background = getVignette3x4(data.images)
                        ?.let { ImageAccess.Url(it, contentDescription = LabelValue(value = data.title)) },
                    channelIcon = data.getLogoAsImageAccess { getIntegralLogoShort() },
                ),
                type = CardPosterType.Video
            )
        )
    }

    /**
     * Programs show a channel logo but no rating icon.
     */
    private fun toProgramUiState(data: Item.Program): TopTenUiState {
        return TopTenUiState(
            CardPosterUiState(
                cardUi = CardPosterUi(
                    contentTitle = data.label,
                    csa = null,
                    editorial = labelEditorialUseCase(data),
                    background = getVignette3x4(data.images)
                        ?.let { ImageAccess.Url(it, contentDescription = LabelValue(value = data.label)) },
                    channelIcon = data.getLogoAsImageAccess { getProgramLogoShort() }
                ),
                type = CardPosterType.Group.Program
            )
        )
    }

    /**
     * Same shape as the Integral builder, using the Unitaire logo selector.
     */
    private fun toUnitaireUiState(data: Item.Unitaire): TopTenUiState {
        return TopTenUiState(
            CardPosterUiState(
                cardUi = CardPosterUi(
                    contentTitle = data.title,
                    editorial = labelEditorialUseCase(data),
                    csa = csaIconMapper.map(data.csaCode),
                    background = getVignette3x4(data.images)
                        ?.let { ImageAccess.Url(it, contentDescription = LabelValue(value = data.title)) },
                    channelIcon = data.getLogoAsImageAccess { getUnitaireLogoShort() },
                ),
                type = CardPosterType.Video
            )
        )
    }

    /**
     * All three selectors return the same short logo value. Each is passed to getLogoAsImageAccess
     * by one builder.
     */
    companion object {
        private fun DiffusionLogos.getIntegralLogoShort(): Int? {
            return short
        }

        private fun DiffusionLogos.getUnitaireLogoShort(): Int? {
            return short
        }

        private fun DiffusionLogos.getProgramLogoShort(): Int? {
            return short
        }
    }
}
