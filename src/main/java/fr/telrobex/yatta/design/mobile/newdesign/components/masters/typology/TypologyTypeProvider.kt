/*
 * Supplies preview parameter values for TypologyTypePreview; Collection is not listed, so it gets
 * no preview entry.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class TypologyTypeProvider : CollectionPreviewParameterProvider<TypologyType>(
    listOf(
        TypologyType.Video,
        TypologyType.Program,
        TypologyType.Audio,
        TypologyType.Article,
    )
)
