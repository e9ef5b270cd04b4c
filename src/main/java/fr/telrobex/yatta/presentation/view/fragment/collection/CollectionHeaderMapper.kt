/*
 * Turns a collection response into header state: a blank image URL means no background, and the
 * items are a logo or a title, then an optional subtitle.
 */
package fr.telrobex.yatta.presentation.view.fragment.collection

import fr.telrobex.yatta.design.mobile.newdesign.components.model.MetaDataHeaderUiState
import fr.telrobex.yatta.domain.collection.CollectionResponse
import kotlinx.collections.immutable.toImmutableList

/**
 * Line cap for the description subtitle.
 */
private const val headerSize = 5

class CollectionHeaderMapper {

    /**
     * The collection logo stands in for its title when there is one; the description follows, on
     * at most headerSize lines.
     */
    fun map(response: CollectionResponse): MetaDataHeaderUiState = MetaDataHeaderUiState(
        background = response.imageUrl.takeIf { it.isNotBlank() },
        categoryType = response.categoryType,
        items = listOfNotNull(
            if (response.logoUrl.isNotBlank()) {
                MetaDataHeaderUiState.Item.Logo(url = response.logoUrl, contentDescription = response.title)
            } else {
                MetaDataHeaderUiState.Item.Title(text = response.title)
            },
            response.description.takeIf { it.isNotBlank() }?.let {
                MetaDataHeaderUiState.Item.SubTitle(text = it, maxLines = headerSize)
            },
        ).toImmutableList(),
    )
}
