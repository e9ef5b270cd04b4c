/*
 * Feeds the four TagSize variants to Compose previews so that a preview renders once per size, in
 * the listed order.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class TagSizeProvider : CollectionPreviewParameterProvider<TagSize>(
    listOf(
        TagSize.Medium,
        TagSize.Small,
        TagSize.Large,
        TagSize.XLarge
    )
)
