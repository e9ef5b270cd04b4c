package fr.telrobex.yatta.newdesign

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * Aspect ratios (width / height) used for previews.
 */
class AspectRatioPreviewParameterProvider : CollectionPreviewParameterProvider<Float>(
    listOf(
        9f/16f,
        16f/9f,
        4f/5f,
        1f,
    )
)
