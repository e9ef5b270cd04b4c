/*
 * Turns a playlist's domain items into an immutable list of poster cards for a TV carousel. map
 * picks a private builder by item subtype; each builder fills a CardPosterUiState with title,
 * editorial label, optional CSA icon, 3:4 background image and short channel logo. The result is
 * wrapped in a CarouselItem whose click action comes from the item, the playlist and the event
 * handler. Subtypes with no poster form give null and are dropped, so the output can be shorter
 * than the input.
 */
package fr.telrobex.androidtv.common.presentation.base.mapper

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.utils.createItemInPlaylistClickAction
import fr.telrobex.androidtv.utils.getLogoAsImageAccess
import fr.telrobex.common.domain.Images
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.utils.getCardImageFromVignette3x4
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterType
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterUi
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterUiState
import fr.telrobex.yatta.newdesign.DiffusionLogos
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class CardPosterUiStateMapper(
    private val categoryTypeMapper: CategoryTypeMapper,
    private val csaIconMapper: CsaIconMapper,
    private val labelEditorialUseCase: LabelEditorialUseCase
) {

    /**
     * Output keeps input order minus the skipped items, e.g. [Integral, Tag, Program] becomes two
     * cards: the Integral, then the Program.
     */
    fun map(
        items: List<Item>,
        handler: (event: PlayListEvent) -> Unit,
        playlist: Section.Playlist
    ): ImmutableList<CarouselItem<CardPosterUiState>> {
        // The when is used as a value and has no else branch, so it must cover every Item subtype;
        // adding a subtype forces a choice here between a builder and null.
        return items.mapNotNull { item ->
            val state = when (item) {
                is Item.Integral -> integralState(item)
                is Item.Unitaire -> unitaireState(item)
                is Item.Flux -> fluxState(item)
                is Item.Collection -> collectionState(item)
                is Item.Program -> programState(item)
                is Item.Category -> categoryState(item)
                is Item.Event -> eventState(item)
                is Item.Article -> articleState(item)
                is Item.Tag, is Item.Overflow, is Item.Diffusion, is Item.Composite,
                is Item.Discipline, is Item.FranceInfo, is Item.Interest, is Item.Region,
                is Item.Setting, is Item.PartnerSectionItem, is Item.SubCategory -> null
            }
            // For a Flux, the uuid and click action still come from the outer Flux item, not from
            // the video it wraps.
            state?.let {
                CarouselItem(
                    uuid = item.uuid(),
                    content = state,
                    action = createItemInPlaylistClickAction(item, playlist, handler).execute
                )
            }
        }.toImmutableList()
    }

    /**
     * Program cards show the label and the short logo, and pass no CSA icon.
     */
    private fun programState(item: Item.Program) = CardPosterUiState(
        cardUi = CardPosterUi(
            contentTitle = item.label,
            editorial = labelEditorialUseCase(item),
            csa = null,
            background = createCardImageUrl(item.images, item.label),
            channelIcon = item.getLogoAsImageAccess(DiffusionLogos::short)
        ),
        type = CardPosterType.Group.Program
    )

    private fun collectionState(item: Item.Collection) = CardPosterUiState(
        cardUi = CardPosterUi(
            contentTitle = item.label,
            csa = null,
            editorial = labelEditorialUseCase(item),
            background = createCardImageUrl(item.images, item.label),
            channelIcon = null
        ),
        type = CardPosterType.Group.Collection
    )

    /**
     * Category cards have no background image; the label drives both the title and the category
     * type.
     */
    private fun categoryState(item: Item.Category) = CardPosterUiState(
        cardUi = CardPosterUi(
            contentTitle = item.label,
            editorial = labelEditorialUseCase(item),
            background = null,
            channelIcon = null
        ),
        type = CardPosterType.Category(
            contentLabel = item.label,
            categoryType = categoryTypeMapper.map(item.label)
        )
    )

    private fun eventState(item: Item.Event) = CardPosterUiState(
        cardUi = CardPosterUi(
            contentTitle = item.label,
            editorial = labelEditorialUseCase(item),
            background = createCardImageUrl(item.images, item.label),
            channelIcon = null
        ),
        type = CardPosterType.Group.Event
    )

    private fun articleState(item: Item.Article) = CardPosterUiState(
        cardUi = CardPosterUi(
            contentTitle = item.title,
            editorial = labelEditorialUseCase(item),
            background = createCardImageUrl(item.images, item.title),
            channelIcon = null
        ),
        type = CardPosterType.Group.Article
    )

    /**
     * A Flux is shown as the video it wraps, so it looks the same as an Integral or Unitaire card.
     * Any other video kind gives null, and the whole Flux item is skipped.
     */
    private fun fluxState(item: Item.Flux) = when (val video = item.video) {
        is Item.Integral -> integralState(video)
        is Item.Unitaire -> unitaireState(video)
        else -> null
    }

    /**
     * Integral and Unitaire cards are built the same way. Only these video cards map a CSA code to
     * an icon.
     */
    private fun integralState(item: Item.Integral) = CardPosterUiState(
        cardUi = CardPosterUi(
            contentTitle = item.title,
            csa = csaIconMapper.map(item.csaCode),
            editorial = labelEditorialUseCase(item),
            background = createCardImageUrl(item.images, item.title),
            channelIcon = item.getLogoAsImageAccess(DiffusionLogos::short)
        ),
        type = CardPosterType.Video
    )

    private fun unitaireState(item: Item.Unitaire) = CardPosterUiState(
        cardUi = CardPosterUi(
            contentTitle = item.title,
            csa = csaIconMapper.map(item.csaCode),
            editorial = labelEditorialUseCase(item),
            background = createCardImageUrl(item.images, item.title),
            channelIcon = item.getLogoAsImageAccess(DiffusionLogos::short)
        ),
        type = CardPosterType.Video
    )

    /**
     * Returns null when images are null or the 3:4 vignette lookup returns null; the card then has
     * no background. The title is used as the image's content description.
     */
    private fun createCardImageUrl(
        images: Images?,
        contentDescription: String
    ): ImageAccess.Url? {
        return images?.let { getCardImageFromVignette3x4(it) }?.let { url ->
            ImageAccess.Url(
                url = url,
                contentDescription = LabelValue(value = contentDescription)
            )
        }
    }
}
