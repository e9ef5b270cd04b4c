package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview pour IntegralPreview
 */
@Preview(name = "IntegralPreview")
@Composable
private fun IntegralPreviewImpl() {
    // IntegralPreview also wraps itself in MaterialTheme, and the innermost theme supplies the
    // values its content reads.
    MaterialTheme {
        IntegralPreview()
    }
}
