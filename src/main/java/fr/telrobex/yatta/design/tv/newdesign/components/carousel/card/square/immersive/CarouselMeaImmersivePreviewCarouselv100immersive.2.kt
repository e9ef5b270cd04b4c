package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview pour CarouselMeaImmersive
 */
@Preview(name = "CarouselMeaImmersive")
@Composable
private fun CarouselMeaImmersivePreviewImpl() {
    // CarouselMeaImmersivePreview is rendered inside a MaterialTheme so its components read the
    // default colour scheme and typography.
    MaterialTheme {
        CarouselMeaImmersivePreview()
    }
}
