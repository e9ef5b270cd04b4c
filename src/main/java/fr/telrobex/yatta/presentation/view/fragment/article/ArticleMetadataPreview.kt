/*
 * Compose preview that renders ArticleMetadata from a sample ArticleUiStateItem.MetaData holding
 * reading time, publish and update text.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ColumnScope.previewArticleMetadata() {
    ArticleMetadata(
        metaData = ArticleUiStateItem.MetaData(
            readingTime = "3 min de lecture",
            publishDate = "Publié le 23/10/2023 à 14h30",
            updateDate = "Mis à jour le 23/10/2023 à 15h00",
        )
    )
}
