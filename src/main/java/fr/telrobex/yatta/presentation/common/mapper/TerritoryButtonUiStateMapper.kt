/*
 * Builds the region carousel state for a section from its content list. Each DisplayableRegion
 * becomes a territory button whose style RegionTypeMapper derives from the section type, with
 * click and delete callbacks bound to the section and handler.
 */
package fr.telrobex.yatta.presentation.common.mapper

import fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory.ButtonTerritoryUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.DisplayableRegion
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType
import fr.telrobex.yatta.presentation.common.ItemEvents
import fr.telrobex.yatta.presentation.utils.createDeleteAction
import fr.telrobex.yatta.presentation.utils.createItemClickAction
import kotlinx.collections.immutable.toImmutableList

class TerritoryButtonUiStateMapper(
    private val regionTypeMapper: RegionTypeMapper
) {

    fun map(
        title: String?,
        items: List<Content>,
        sectionType: SectionType,
        section: Section,
        handler: (ItemEvents) -> Unit
    ): CarouselUiState.Region {
        // Non-region items are dropped, but index still counts them, so actions report each
        // region's position in the original list.
        val buttons = items.mapIndexedNotNull { index, item ->
            val ui = if (item is DisplayableRegion) ButtonTerritoryUiState(
                image = item.image,
                label = item.label,
                type = regionTypeMapper.map(sectionType)
            ) else null
            // Kotlin evaluates arguments left to right, so for a non-region item the early return
            // in content happens before either action builder runs.
            CarouselItem(
                id = item.uuid,
                content = ui ?: return@mapIndexedNotNull null,
                action = createItemClickAction(
                    handler,
                    index,
                    section,
                    item
                ).execute,
                deleteAction = createDeleteAction(
                    item,
                    section,
                    handler
                ).execute
            )
        }.toImmutableList()

        // A null title becomes an empty string, and the item list may be empty if no region was
        // found.
        return CarouselUiState.Region(
            title = title.orEmpty(),
            items = buttons
        )
    }
}
