package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview pour CollectionPreview
 */
@Preview(name = "CollectionPreview")
@Composable
private fun CollectionPreviewImpl() {
    // CollectionPreview also wraps itself in MaterialTheme, and the innermost theme supplies the
    // values its content reads.
    MaterialTheme {
        CollectionPreview()
    }
}
