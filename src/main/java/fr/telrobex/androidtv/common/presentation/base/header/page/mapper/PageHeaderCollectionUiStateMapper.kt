/*
 * Maps an Item.Collection to the page header's VideoPageUiState. It takes the background and
 * category type from the injected mappers and builds the header items in a fixed order: logo,
 * metadata, then description.
 */
package fr.telrobex.androidtv.common.presentation.base.header.page.mapper

import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.header.mapper.MetadataHeaderCollectionMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryTypeMapper
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.utils.getLogo
import kotlinx.collections.immutable.toImmutableList

/**
 * Builds the header for a collection page, as the program page does: logo, the collection's tags
 * without the generic collection label, description.
 */
class PageHeaderCollectionUiStateMapper(
    private val backgroundItemMapper: BackgroundItemMapper,
    private val metadataHeaderCollectionMapper: MetadataHeaderCollectionMapper,
    private val categoryTypeMapper: CategoryTypeMapper
) {

    /**
     * The logo and the Metas entry are always present, and Metas holds a Tags entry only when
     * tagTypes returns any. The description is added only when it is not blank, capped at two
     * lines. A collection with no tags and a blank description therefore gets just a logo and an
     * empty Metas.
     */
    fun map(item: Item.Collection) = VideoPageUiState(
        background = backgroundItemMapper.map(item),
        categoryType = categoryTypeMapper.map(item.category?.urlComplete),
        items = listOfNotNull(
            VideoPageUiState.Item.Logo(
                url = getLogo(item.images),
                contentDescription = item.label
            ),
            VideoPageUiState.Item.Metas(
                items = listOfNotNull(
                    metadataHeaderCollectionMapper.tagTypes(item, false)
                        .takeIf { it.isNotEmpty() }
                        ?.let { VideoPageUiState.Item.Metas.MetasEntry.Tags(items = it) }
                ).toImmutableList()
            ),
            item.description
                .takeIf { it.isNotBlank() }
                ?.let { VideoPageUiState.Item.Description(text = it, maxLines = 2) }
        ).toImmutableList()
    )
}
