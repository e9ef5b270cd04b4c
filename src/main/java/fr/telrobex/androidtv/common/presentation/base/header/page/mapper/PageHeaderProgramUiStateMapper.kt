/*
 * Builds the page header UI state for a program: a background, a category type taken from the
 * program's own category, and an ordered list of header items. The list is a logo, an optional
 * sponsored row, a metadata row and an optional description. listOfNotNull drops the null entries
 * before the list is made immutable.
 */
package fr.telrobex.androidtv.common.presentation.base.header.page.mapper

import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.header.mapper.MetadataHeaderProgramMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryTypeMapper
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.utils.getLogo
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.utils.capitalized
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

class PageHeaderProgramUiStateMapper(
    private val backgroundItemMapper: BackgroundItemMapper,
    private val headerMapper: MetadataHeaderProgramMapper,
    private val resourcesProvider: ResourcesProvider,
    private val categoryTypeMapper: CategoryTypeMapper
) {

    /**
     * The logo is always the first item. A program that is not sponsored and has no description
     * yields two items: the logo and the metas row.
     */
    fun map(item: Item.Program) = VideoPageUiState(
        background = backgroundItemMapper.map(item),
        categoryType = categoryTypeMapper.map(item.category?.urlComplete),
        items = listOfNotNull(
            VideoPageUiState.Item.Logo(
                url = getLogo(item.images),
                contentDescription = item.label
            ),
            if (item.isSponsored) {
                // A sponsored program gets its own metas row. That row holds one reverse label tag
                // whose text is the localized sponsored string passed through capitalized.
                VideoPageUiState.Item.Metas(
                    items = persistentListOf(
                        VideoPageUiState.Item.Metas.MetasEntry.Tags(
                            items = persistentListOf(
                                TagType.Label.Reverse(
                                    LabelValue(
                                        value = resourcesProvider.getString(R.string.sponsored).capitalized(),
                                    )
                                )
                            )
                        )
                    )
                )
            } else null,
            VideoPageUiState.Item.Metas(
                items = listOfNotNull(
                    headerMapper.metadataUiItems(item)
                        .takeIf { it.isNotEmpty() }
                        ?.let {
                            // The metadata entry is kept only when the header mapper returns a
                            // non-empty list. If both inner entries are dropped, the outer Metas
                            // item is still added, with an empty list.
                            VideoPageUiState.Item.Metas.MetasEntry.Metas(
                                items = it,
                            )
                        },
                    headerMapper.tagTypes(item, false)
                        .takeIf { it.isNotEmpty() }
                        ?.let {
                            // tagTypes is called with false as its second argument. An empty
                            // result leaves out the tags entry.
                            VideoPageUiState.Item.Metas.MetasEntry.Tags(
                                items = it,
                            )
                        }
                ).toImmutableList()
            ),
            item.description
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    // A null, empty or whitespace-only description adds no item. Otherwise the
                    // description is shown on at most two lines.
                    VideoPageUiState.Item.Description(
                        text = it,
                        maxLines = 2
                    )
                }
        ).toImmutableList()
    )
}
