/*
 * Feeds true and false into Compose previews, so each preview renders once per value.
 */
package fr.telrobex.yatta.design.tv.newdesign.components

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class BooleanProvider : CollectionPreviewParameterProvider<Boolean>(
    listOf(
        true,
        false,
    ),
)
