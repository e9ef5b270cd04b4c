/*
 * Picks which mapper builds the video page header for an item, then replaces the category type
 * with one derived from the parent category. A focused card always goes through the generic
 * metadata header mapper, whatever its subtype. Otherwise the item's subtype selects the program,
 * collection or unitaire mapper.
 */
package fr.telrobex.androidtv.common.presentation.base.header.page.mapper

import fr.telrobex.androidtv.common.presentation.base.header.VideoPageUiState
import fr.telrobex.androidtv.common.presentation.base.header.mapper.MetadataHeaderMapper
import fr.telrobex.androidtv.common.presentation.base.header.videoPageUiStateContentDescription
import fr.telrobex.androidtv.common.presentation.base.mapper.CategoryTypeMapper
import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider

class PageHeaderUiStateMapper(
    private val resourcesProvider: ResourcesProvider,
    private val headerMapper: MetadataHeaderMapper,
    private val categoryTypeMapper: CategoryTypeMapper,
    private val pageHeaderUnitaireUiStateMapper: PageHeaderUnitaireUiStateMapper,
    private val pageHeaderCollectionUiStateMapper: PageHeaderCollectionUiStateMapper,
    private val pageHeaderProgramUiStateMapper: PageHeaderProgramUiStateMapper
) {

    /**
     * The branches are checked in order, so focus wins over type. When no branch matches, or the
     * chosen mapper returns null, the result is null and copy is skipped. A null parentCategory
     * passes null to the category type mapper.
     */
    fun map(
        item: Item,
        isCardFocused: Boolean,
        parentCategory: Item.Category?
    ): VideoPageUiState? = when {
        isCardFocused -> headerMapper.map(item = item)
        item is Item.Program -> pageHeaderProgramUiStateMapper.map(item = item)
        item is Item.Collection -> pageHeaderCollectionUiStateMapper.map(item = item)
        item is Item.Unitaire -> pageHeaderUnitaireUiStateMapper.map(item = item)
        else -> null
    }?.copy(
        categoryType = categoryTypeMapper.map(parentCategory?.urlComplete)
    )

    /**
     * Builds the description text from the same focused-card header that map uses. It returns null
     * when that header is null.
     */
    fun mapContentDescriptionForFocusedItem(item: Item): String? {
        return headerMapper.map(item = item)?.items?.let { items ->
            videoPageUiStateContentDescription(items = items, resourcesProvider = resourcesProvider)
        }
    }

}
