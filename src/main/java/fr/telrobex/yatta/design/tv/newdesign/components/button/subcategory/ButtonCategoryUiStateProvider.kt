/*
 * Supplies preview parameter values for the sub-category button: a fixed list of nine category
 * states, each pairing a CategoryType with its display text. Previews annotated with this provider
 * render once per entry, and the Showkase list iterates the same values in the same order.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState

/**
 * Order matters: each Showkase component key ends with the entry's index, so reordering or
 * inserting entries changes which key maps to which category.
 */
class ButtonCategoryUiStateProvider : CollectionPreviewParameterProvider<CategoryUiState>(
    listOf(
        CategoryUiState(
            type = CategoryType.SeriesAndFictions,
            text = "series and fictions",
        ),
        CategoryUiState(
            type = CategoryType.Documentaries,
            text = "documentaries",
        ),
        CategoryUiState(
            type = CategoryType.Cinema,
            text = "cinema",
        ),
        CategoryUiState(
            type = CategoryType.Society,
            text = "societe",
        ),
        CategoryUiState(
            type = CategoryType.Info,
            text = "info",
        ),
        CategoryUiState(
            type = CategoryType.ArtShow,
            text = "art show",
        ),
        CategoryUiState(
            type = CategoryType.Entertainment,
            text = "entertainment",
        ),
        CategoryUiState(
            type = CategoryType.Sport,
            text = "sport",
        ),
        CategoryUiState(
            type = CategoryType.Kid,
            text = "kid",
        ),
    )
)
