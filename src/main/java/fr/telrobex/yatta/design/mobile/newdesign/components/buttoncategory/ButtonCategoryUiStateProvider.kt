/*
 * Supplies sample category button states to Compose previews, one for each of the eleven category
 * types listed here, each built with the same placeholder url and its own label.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType

/**
 * Every entry leaves id at its null default, so previews driven by this provider only vary type
 * and text; a preview using it is rendered once per entry in this list.
 */
class ButtonCategoryUiStateProvider : CollectionPreviewParameterProvider<ButtonCategoryUiState>(
    listOf(
        ButtonCategoryUiState(CategoryType.SeriesAndFictions("url"), "series and fictions"),
        ButtonCategoryUiState(CategoryType.Documentaries("url"), "documentaries"),
        ButtonCategoryUiState(CategoryType.Cinema("url"), "cinema"),
        ButtonCategoryUiState(CategoryType.Society("url"), "societe"),
        ButtonCategoryUiState(CategoryType.Info("url"), "info"),
        ButtonCategoryUiState(CategoryType.ArtShow("url"), "art show"),
        ButtonCategoryUiState(CategoryType.Entertainment("url"), "entertainment"),
        ButtonCategoryUiState(CategoryType.Sport("url"), "sport"),
        ButtonCategoryUiState(CategoryType.Kid("url"), "kid"),
        ButtonCategoryUiState(CategoryType.Multiple("url"), "multiple"),
        ButtonCategoryUiState(CategoryType.Podcast("url"), "Podcasts"),
    )
)
