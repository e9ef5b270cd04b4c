/*
 * Supplies fixed sample category states for previews and the Showkase list to iterate over, one
 * CategoryUiState for each listed CategoryType, each with a lowercase label.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.category

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

import fr.telrobex.yatta.design.tv.model.CategoryType

/**
 * Order matters because the Showkase entries take their key suffix from each state's position, so
 * inserting or reordering entries here changes those keys; for example, Cinema is at index 2 and
 * gets suffix _2.
 */
class ButtonCategoryUiStateProvider : CollectionPreviewParameterProvider<CategoryUiState>(
    listOf(
        CategoryUiState(
            type = CategoryType.SeriesAndFictions,
            text = "series and fictions"
        ),
        CategoryUiState(
            type = CategoryType.Documentaries,
            text = "documentaries"
        ),
        CategoryUiState(
            type = CategoryType.Cinema,
            text = "cinema"
        ),
        CategoryUiState(
            type = CategoryType.Society,
            text = "societe"
        ),
        CategoryUiState(
            type = CategoryType.Info,
            text = "info"
        ),
        CategoryUiState(
            type = CategoryType.ArtShow,
            text = "art show"
        ),
        CategoryUiState(
            type = CategoryType.Entertainment,
            text = "entertainment"
        ),
        CategoryUiState(
            type = CategoryType.Sport,
            text = "sport"
        ),
        CategoryUiState(
            type = CategoryType.Kid,
            text = "kid"
        )
    )
)
