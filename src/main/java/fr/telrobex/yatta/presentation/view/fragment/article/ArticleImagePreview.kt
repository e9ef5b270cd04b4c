/*
 * Compose preview that renders ArticleImage from an ArticleUiStateItem.Image built with an empty
 * imageUrl string and a sample description text.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ColumnScope.previewArticleImage() {
    ArticleImage(
        image = ArticleUiStateItem.Image(
            imageUrl = "",
            description = "This is a description",
        )
    )
}
