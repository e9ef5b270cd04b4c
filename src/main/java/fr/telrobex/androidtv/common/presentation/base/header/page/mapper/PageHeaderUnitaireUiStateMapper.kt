/*
 * Builds the page header UI state for a unitaire item: a background, a category type from the
 * item's own category, and an ordered list of header items. The list is a title, an optional
 * sponsored row, a metadata row and an optional description. listOfNotNull removes null entries
 * before the list is made immutable. Metadata and tags come from the unitaire header mapper, and
 * the sponsored label text comes from the resources provider.
 */
package fr.telrobex.androidtv.common.presentation.base.header.page.mapper

import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.header.mapper.MetadataHeaderUnitaireMapper
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryTypeMapper
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.utils.capitalized
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

class PageHeaderUnitaireUiStateMapper(
    private val backgroundItemMapper: BackgroundItemMapper,
    private val headerMapper: MetadataHeaderUnitaireMapper,
    private val categoryMapper: CategoryTypeMapper,
    private val resourcesProvider: ResourcesProvider
) {

    /**
     * The title is always present and is limited to two lines. A unitaire item that is not
     * sponsored and has no description therefore yields two items: the title and the metas row.
     */
    fun map(item: Item.Unitaire) = VideoPageUiState(
        background = backgroundItemMapper.map(item),
        categoryType = categoryMapper.map(item.category?.urlComplete),
        items = listOfNotNull(
            VideoPageUiState.Item.Title(
                text = item.title,
                maxLines = 2
            ),
            if (item.isSponsored) {
                // Only sponsored items get this extra metas row. It holds a single reverse label
                // tag with the capitalized, localized sponsored string.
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
                        ),
                    )
                )
            } else null,
            VideoPageUiState.Item.Metas(
                items = listOfNotNull(
                    headerMapper.metadataUiItems(item).takeIf { it.isNotEmpty() }?.let {
                        // This entry is dropped when the header mapper returns no metadata. If the
                        // tags are also empty, the enclosing Metas item remains with an empty
                        // list.
                        VideoPageUiState.Item.Metas.MetasEntry.Metas(items = it)
                    },
                    headerMapper.tagTypes(item, false)
                        .takeIf { it.isNotEmpty() }
                        ?.let {
                            // The tags come from tagTypes called with false. An empty list leaves
                            // this entry out.
                            VideoPageUiState.Item.Metas.MetasEntry.Tags(
                                items = it,
                            )
                        }
                ).toImmutableList()
            ),
            item.description
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    // A description that is null, empty or only whitespace produces no item.
                    // Otherwise it is shown on at most two lines.
                    VideoPageUiState.Item.Description(
                        text = it,
                        maxLines = 2
                    )
                })
            .toImmutableList()
    )

}
