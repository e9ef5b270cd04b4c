/*
 * Models the article screen as loading, error, or a success holding the ordered content rows and
 * an optional QR code image.
 */
package fr.telrobex.androidtv.article.presentation

import androidx.compose.ui.graphics.ImageBitmap

import kotlinx.collections.immutable.ImmutableList

sealed interface ArticleUiState {
    data object Loading : ArticleUiState

    data class Success(
        val items: ImmutableList<ArticleUiStateItem>,
        val qrCode: ImageBitmap?,
    ) : ArticleUiState

    data object Error : ArticleUiState
}
