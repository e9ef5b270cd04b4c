package fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState

/**
 * Preview data with one CategoryUiState per CategoryType. The preview renders once per entry, and
 * the Showkase list builds one component per entry in this same order. The labels are preview text
 * only.
 */
class ButtonCategoryUiStateProvider : CollectionPreviewParameterProvider<CategoryUiState>(
    listOf(
        CategoryUiState(
            type = CategoryType.SeriesAndFictions,
            label = "series and fictions",
        ),
        CategoryUiState(
            type = CategoryType.Documentaries,
            label = "documentaries",
        ),
        CategoryUiState(
            type = CategoryType.Cinema,
            label = "cinema",
        ),
        CategoryUiState(
            type = CategoryType.Society,
            label = "societe",
        ),
        CategoryUiState(
            type = CategoryType.Info,
            label = "info",
        ),
        CategoryUiState(
            type = CategoryType.ArtShow,
            label = "art show",
        ),
        CategoryUiState(
            type = CategoryType.Entertainment,
            label = "entertainment",
        ),
        CategoryUiState(
            type = CategoryType.Sport,
            label = "sport",
        ),
        CategoryUiState(
            type = CategoryType.Kid,
            label = "kid",
        ),
    )
)
