/*
 * Supplies the three TagSize values, Small, Medium and Large in that order, so a preview taking a
 * TagSize parameter renders once per size.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.tag

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class TagSizeProvider :
    CollectionPreviewParameterProvider<TagSize>(
        listOf(
            TagSize.Small,
            TagSize.Medium,
            TagSize.Large
        )
    )
