/*
 * Supplies the redirect category card previews: one CardUiState.Redirect.Category per listed
 * CategoryType, nine in all, each given a string equal to its type name.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.redirect

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.category.CategoryType

/**
 * List order sets the preview index, which the Showkase entries append to their component keys.
 * Inserting or reordering values therefore shifts which key points at which category.
 */
class CardRedirectCategoryProvider : CollectionPreviewParameterProvider<CardUiState.Redirect.Category>(
        listOf(
            CardUiState.Redirect.Category(CategoryType.Cinema("Cinema")),
            CardUiState.Redirect.Category(CategoryType.Documentaries("Documentaries")),
            CardUiState.Redirect.Category(CategoryType.Entertainment("Entertainment")),
            CardUiState.Redirect.Category(CategoryType.Info("Info")),
            CardUiState.Redirect.Category(CategoryType.Kid("Kid")),
            CardUiState.Redirect.Category(CategoryType.SeriesAndFictions("SeriesAndFictions")),
            CardUiState.Redirect.Category(CategoryType.Sport("Sport")),
            CardUiState.Redirect.Category(CategoryType.Society("Society")),
            CardUiState.Redirect.Category(CategoryType.ArtShow("ArtShow")),
        )
    )
