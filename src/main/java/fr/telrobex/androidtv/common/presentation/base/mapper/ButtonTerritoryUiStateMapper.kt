/*
 * Turns a list of domain items into carousel entries for territory buttons, keeping only Region
 * items. Each region becomes a button state with its 16x9 vignette and label. It is paired with a
 * click action built from the item and the playlist, so the handler receives playlist events for
 * that item. The result is an immutable list in input order.
 */
package fr.telrobex.androidtv.common.presentation.base.mapper

import fr.telrobex.androidtv.common.presentation.PlayListEvent
import fr.telrobex.androidtv.utils.createItemInPlaylistClickAction
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.utils.getVignette16x9
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.newdesign.components.button.territory.ButtonTerritoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.territory.ButtonTerritoryUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class ButtonTerritoryUiStateMapper {
    private fun mapRegion(item: Item.Region, type: ButtonTerritoryType): ButtonTerritoryUiState =
        ButtonTerritoryUiState(
            illustration = getVignette16x9(item.images),
            label = item.label,
            type = type
        )

    /**
     * The when is used as a value and has no else, so every Item subtype must be listed here for
     * it to compile. Every non-Region case yields null, which mapNotNull removes, and an empty
     * input gives an empty list.
     */
    fun map(
        items: List<Item>,
        type: ButtonTerritoryType,
        playlist: Section.Playlist,
        handler: (PlayListEvent) -> Unit
    ): ImmutableList<CarouselItem<ButtonTerritoryUiState>> =
        items.mapNotNull { item ->
            val mappedItem = when (item) {
                is Item.Region -> mapRegion(item, type)

                is Item.Unitaire,
                is Item.Tag,
                is Item.Category,
                is Item.Diffusion,
                is Item.Composite,
                is Item.Discipline,
                is Item.FranceInfo,
                is Item.Interest,
                is Item.Setting,
                is Item.SubCategory,
                is Item.Article,
                is Item.Overflow,
                is Item.Collection,
                is Item.Event,
                is Item.Flux,
                is Item.Program,
                is Item.PartnerSectionItem,
                is Item.Integral -> null
            }

            mappedItem?.let {
                val callback = createItemInPlaylistClickAction(
                    item = item,
                    playlist = playlist,
                    handler = handler
                )

                // contentType is the type passed to map, so every entry from one call shares it;
                // the uuid comes from the item rather than being generated.
                CarouselItem(
                    uuid = item.uuid(),
                    contentType = it.type,
                    content = it,
                    action = callback.execute
                )
            }
        }.toImmutableList()
}
