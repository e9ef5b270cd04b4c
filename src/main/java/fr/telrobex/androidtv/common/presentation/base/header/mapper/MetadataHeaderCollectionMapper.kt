/*
 * Builds the header state for a collection page. It holds a title from the label, a metas block
 * holding only tags, the description, and a page-level category type taken from the category's
 * URL. tagTypes is public: its withTag flag lets callers drop the collection label and keep only
 * the category tag.
 */
package fr.telrobex.androidtv.common.presentation.base.header.mapper

import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryTypeMapper
import fr.telrobex.androidtv.home.presentation.BackgroundItemMapper
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider
import fr.telrobex.yatta.design.tv.model.LabelValue
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagType
import fr.telrobex.yatta.design.utils.capitalized
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

class MetadataHeaderCollectionMapper(
    private val backgroundItemMapper: BackgroundItemMapper,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val resourcesProvider: ResourcesProvider,
) {
    /**
     * With no category, categoryType is whatever categoryTypeMapper returns for a null URL. With
     * the default withTag, the Tags entry is never empty, so the Metas item always has content.
     */
    fun map(item: Item.Collection): VideoPageUiState {
        return VideoPageUiState(
            background = backgroundItemMapper.map(item),
            categoryType = categoryTypeMapper.map(item.category?.urlComplete),
            items = listOfNotNull(
                item.label.takeIf { it.isNotBlank() }?.let { VideoPageUiState.Item.Title(it, 1) },
                listOfNotNull(
                    tagTypes(item).takeIf { it.isNotEmpty() }
                        ?.let(VideoPageUiState.Item.Metas.MetasEntry::Tags),
                ).toImmutableList()
                    .let(VideoPageUiState.Item::Metas),
                item.description.takeIf { it.isNotBlank() }
                    ?.let { VideoPageUiState.Item.Description(it, 2) },
            ).toImmutableList(),
        )
    }

    /**
     * Returns up to two labels in order: the collection label (only when withTag is true), then
     * the category label. With withTag false and no category, the list is empty.
     */
    fun tagTypes(
        item: Item.Collection,
        withTag: Boolean = true
    ): ImmutableList<TagType.Label> {
        val category = item.category
        return listOfNotNull(
            if (withTag) TagType.Label.Default(
                LabelValue(
                    value = resourcesProvider.getString(R.string.tag_collection).capitalized()
                )
            ) else null,
            category?.let {
                // The tag's type comes from the same mapper and URL as the page's categoryType, so
                // the two agree.
                TagType.Label.Category(
                    CategoryUiState(
                        type = categoryTypeMapper.map(category.urlComplete),
                        text = category.label.capitalized()
                    )
                )
            }
        ).toImmutableList()
    }
}
