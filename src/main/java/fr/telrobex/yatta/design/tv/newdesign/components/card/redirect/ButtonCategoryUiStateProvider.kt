/*
 * Supplies nine fixed category states as Compose preview parameters, one for each listed
 * CategoryType with a lowercase label, so category button previews can render each variant.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.redirect

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState

/**
 * Each entry pairs a category with its display text, and preview tooling goes through this list in
 * order.
 */
class ButtonCategoryUiStateProvider : CollectionPreviewParameterProvider<CategoryUiState>(
    listOf(
        CategoryUiState(CategoryType.SeriesAndFictions, "series and fictions"),
        CategoryUiState(CategoryType.Documentaries, "documentaries"),
        CategoryUiState(CategoryType.Cinema, "cinema"),
        CategoryUiState(CategoryType.Society, "societe"),
        CategoryUiState(CategoryType.Info, "info"),
        CategoryUiState(CategoryType.ArtShow, "art show"),
        CategoryUiState(CategoryType.Entertainment, "entertainment"),
        CategoryUiState(CategoryType.Sport, "sport"),
        CategoryUiState(CategoryType.Kid, "kid")
    )
)
