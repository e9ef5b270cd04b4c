/*
 * Builds a list of preview entries, one for each value that ArticleCardPreviewProvider supplies.
 * Each entry renders the horizontal article card for its parameter through PreviewArticle.
 */
package unnamed

import androidx.compose.runtime.Composable

val previews = ArticleCardPreviewProvider()
    .values
    .iterator()
    .asSequence()
    .mapIndexed { index, previewParam -> createPreview(index, previewParam) }
    .toList()

/**
 * The index is appended to an otherwise fixed id, so entries built from different parameters get
 * different ids.
 */
private fun createPreview(index: Int, previewParam: PreviewParam): PreviewItem =
    PreviewItem(
        id = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewCardHorizontalArticle_null_Card-horizontalv.1.3.0_CardHorizontalArticle_0_null_$index",
        category = "Card-horizontal v.1.3.0",
        section = "CardHorizontal Article",
        description = "",
        previewContent = { PreviewCardHorizontalArticleContent(previewParam) },
        isDefault = false,
    )

@Composable
private fun PreviewCardHorizontalArticleContent(previewParam: PreviewParam) {
    PreviewArticle(previewParam)
}
