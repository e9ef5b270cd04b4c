/*
 * Converts domain items into card UI states for a carousel, each paired with a click action that
 * forwards playlist events for the item. The public map picks a private builder by item subtype.
 * The builder chooses a card type (Live, Video, Flux, Event, Program, Article, Collection or
 * Diffusion) and takes its image from the 3x4 vignette. Where the type has them, it also fills a
 * top-start label from sponsorship or a stamp and a CSA rating icon, and it resolves a category
 * from the item's category URL. Items of other subtypes are dropped, and the output keeps input
 * order.
 */
package fr.telrobex.androidtv.common.presentation.base.mapper

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.utils.createItemInPlaylistClickAction
import fr.telrobex.common.data.mappers.LabelStampMapper
import fr.telrobex.common.domain.Images
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.utils.getCardImageFromVignette3x4
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.card.mea.CardMeaType
import fr.telrobex.yatta.design.tv.newdesign.components.card.mea.CardMeaUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Keeps no mutable state: the injected mappers supply the category, the CSA icon and the stamp
 * label, and resourcesProvider supplies localized strings.
 */
class CardMeaUiStateMapper(
    private val categoryTypeMapper: CategoryTypeMapper,
    private val csaIconMapper: CsaIconMapper,
    private val labelStampMapper: LabelStampMapper,
    private val resourcesProvider: ResourcesProvider
) {
    /**
     * A live item gets a Live card with labelEnd as its only top-end icon. Otherwise it gets a Video card
     * where labelEnd goes into topEndIcon and bottomStartIcon is left empty.
     */
    private fun mapUnitaire(
        item: Item.Unitaire,
        labelEnd: ImageAccess?
    ): CardMeaUiState {
        // A live unitaire is built without a topStartLabel, so neither a sponsored label nor a
        // stamp label is passed for it.
        val type = if (item.isLive) {
            CardMeaType.Live(
                bottomEndLegal = csaIconMapper.map(item.csaCode),
                image = item.images?.toImageAccessUrl(labelText = item.title),
                topEndIcon = labelEnd
            )
        } else {
            CardMeaType.Video(
                topStartLabel = getSponsoredLabel(item.isSponsored, item),
                bottomEndLegal = csaIconMapper.map(item.csaCode),
                image = item.images?.toImageAccessUrl(labelText = item.title),
                bottomStartIcon = null,
                topEndIcon = labelEnd
            )
        }
        // When the item has no category, the category mapper is called with null.
        return CardMeaUiState(type = type, category = categoryTypeMapper.map(item.category?.urlComplete))
    }

    /**
     * Same split as mapUnitaire, except bottomStartIcon is left at the Video default instead of being set
     * to null.
     */
    private fun mapIntegral(
        item: Item.Integral,
        labelEnd: ImageAccess?
    ): CardMeaUiState {
        val type = if (item.isLive) {
            CardMeaType.Live(
                bottomEndLegal = csaIconMapper.map(item.csaCode),
                image = item.images?.toImageAccessUrl(labelText = item.title),
                topEndIcon = labelEnd
            )
        } else {
            CardMeaType.Video(
                topStartLabel = getSponsoredLabel(item.isSponsored, item),
                bottomEndLegal = csaIconMapper.map(item.csaCode),
                image = item.images?.toImageAccessUrl(labelText = item.title),
                topEndIcon = labelEnd
            )
        }
        return CardMeaUiState(type = type, category = categoryTypeMapper.map(item.category?.urlComplete))
    }

    private fun mapFlux(
        item: Item.Flux,
        labelEnd: ImageAccess?
    ): CardMeaUiState {
        // When a video is attached, its sponsorship is used; with no video the event decides, and
        // a missing event counts as not sponsored.
        val isSponsored = when (val video = item.video) {
            is Item.Integral -> video.isSponsored
            is Item.Unitaire -> video.isSponsored
            null -> item.event?.isSponsored == true
        }

        // isLive is nullable here, and null counts as not live, giving a Flux group card. The live
        // card uses the flux's own images, and a null csaCode gives no legal icon instead of
        // calling csaIconMapper.
        val type = if (item.isLive == true) {
            CardMeaType.Live(
                bottomEndLegal = item.csaCode?.let { csaIconMapper.map(it) },
                image = item.images.toImageAccessUrl(labelText = item.title),
                topEndIcon = labelEnd
            )
        } else {
            CardMeaType.Group.Flux(
                topStartLabel = getSponsoredLabel(isSponsored, item),
                // Image comes from the attached video, or from the event when there is no video
                image = when (val video = item.video) {
                    is Item.Integral -> video.images.toImageAccessUrl(labelText = video.title)
                    is Item.Unitaire -> video.images.toImageAccessUrl(labelText = video.title)
                    // If the event is also null, the receiver is null and toImageAccessUrl returns
                    // null, so the card has no image.
                    null -> item.event?.images.toImageAccessUrl(labelText = item.event?.label)
                },
                topEndIcon = labelEnd
            )
        }
        return CardMeaUiState(type = type, category = categoryTypeMapper.map(item.category?.urlComplete))
    }

    private fun mapEvent(
        item: Item.Event,
        labelEnd: ImageAccess?
    ): CardMeaUiState {
        val type = CardMeaType.Group.Event(
            topStartLabel = getSponsoredLabel(item.isSponsored, item),
            image = item.images.toImageAccessUrl(labelText = item.label),
            topEndIcon = labelEnd
        )
        return CardMeaUiState(type = type, category = categoryTypeMapper.map(item.category?.urlComplete))
    }

    private fun mapProgram(
        item: Item.Program,
        labelEnd: ImageAccess?
    ): CardMeaUiState {
        val type = CardMeaType.Group.Program(
            topStartLabel = getSponsoredLabel(item.isSponsored, item),
            image = item.images.toImageAccessUrl(labelText = item.label),
            topEndIcon = labelEnd
        )
        return CardMeaUiState(type = type, category = categoryTypeMapper.map(item.category?.urlComplete))
    }

    private fun mapArticle(
        item: Item.Article,
        labelEnd: ImageAccess?
    ): CardMeaUiState {
        // Articles always show the localized to-read string, whatever their sponsorship or stamp.
        val type = CardMeaType.Article(
            topStartLabel = getLabelToRead(),
            image = item.images?.toImageAccessUrl(labelText = item.title),
            topEndIcon = labelEnd,
        )
        // The category mapper is always given null here, so an article gets whatever category it
        // returns for a missing URL.
        return CardMeaUiState(type = type, category = categoryTypeMapper.map(null))
    }

    /**
     * Collection and Diffusion take no topEndIcon, so the icon passed to map is ignored for them.
     */
    private fun mapCollection(
        item: Item.Collection
    ): CardMeaUiState {
        val type = CardMeaType.Collection(
            image = item.images.toImageAccessUrl(labelText = item.label),
        )
        return CardMeaUiState(type = type, category = categoryTypeMapper.map(item.category?.urlComplete))
    }

    private fun mapDiffusion(
        item: Item.Diffusion
    ): CardMeaUiState {
        val type = CardMeaType.Diffusion(
            image = item.images.toImageAccessUrl(labelText = item.label),
        )
        // Skips the category mapper entirely and fixes the category to NoCategory.
        return CardMeaUiState(type = type, category = CategoryType.NoCategory)
    }

    /**
     * Works on a nullable receiver: null images, or a vignette lookup that returns null, both give
     * null instead of an image. labelText becomes the content description, for example the title
     * of a video or the label of an event.
     */
    private fun Images?.toImageAccessUrl(labelText: String?): ImageAccess.Url? =
        this?.let { getCardImageFromVignette3x4(it) }?.let { imageUrl ->
            ImageAccess.Url(
                url = imageUrl,
                contentDescription = LabelValue(value = labelText)
            )
        }

    /**
     * Sponsorship wins: a sponsored item shows the localized sponsored string even if it has a
     * stamp. Otherwise it shows the stamp label, or null when there is none. For a Flux, the flux
     * itself is passed, not its video.
     */
    private fun getSponsoredLabel(
        isSponsored: Boolean,
        item: Item
    ): String? = if (isSponsored) {
        resourcesProvider.getString(R.string.sponsored)
    } else {
        labelStampMapper(item)?.label
    }

    private fun getLabelToRead(): String = resourcesProvider.getString(R.string.to_read)

    /**
     * The when has no else, so every Item subtype must be listed; unsupported subtypes map to null
     * and mapNotNull removes them.
     */
    fun map(
        items: List<Item>,
        handler: (PlayListEvent) -> Unit,
        topEndIcon: ImageAccess? = null,
        playlist: Section.Playlist
    ): ImmutableList<CarouselItem<CardMeaUiState>> =
        items.mapNotNull { item ->
            val data = when (item) {
                is Item.Article -> mapArticle(item, topEndIcon)
                is Item.Collection -> mapCollection(item)
                is Item.Diffusion -> mapDiffusion(item)
                is Item.Event -> mapEvent(item, topEndIcon)
                is Item.Flux -> mapFlux(item, topEndIcon)
                is Item.Integral -> mapIntegral(item, topEndIcon)
                is Item.Program -> mapProgram(item, topEndIcon)
                is Item.Unitaire -> mapUnitaire(item, topEndIcon)

                is Item.Category,
                is Item.Composite,
                is Item.Discipline,
                is Item.FranceInfo,
                is Item.Interest,
                is Item.Overflow,
                is Item.Region,
                is Item.Setting,
                is Item.Tag,
                is Item.PartnerSectionItem,
                is Item.SubCategory -> null
            }
            // A click action is created only for items that produced a card; contentType is the
            // chosen card type instance.
            data?.let { uiState ->
                val callback = createItemInPlaylistClickAction(
                    item = item,
                    playlist = playlist,
                    handler = handler
                )
                CarouselItem(
                    uuid = item.uuid(),
                    contentType = uiState.type,
                    content = uiState,
                    action = callback.execute
                )
            }

        }.toImmutableList()
}
