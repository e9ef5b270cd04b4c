/*
 * Supplies portrait 9:16, landscape 16:9, 0.8 and square ratios as Compose preview parameters.
 */
package fr.telrobex.yatta.design.tv.newdesign.components

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class AspectRatioPreviewParameterProvider : CollectionPreviewParameterProvider<Float>(
    listOf(
        9 / 16f,
        16 / 9f,
        0.8f,
        1f,
    ),
)
