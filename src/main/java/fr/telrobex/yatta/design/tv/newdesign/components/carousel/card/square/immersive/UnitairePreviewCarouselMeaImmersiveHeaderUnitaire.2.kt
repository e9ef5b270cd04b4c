package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview pour UnitairePreview
 */
@Preview(name = "UnitairePreview")
@Composable
private fun UnitairePreviewImpl() {
    // UnitairePreview also wraps itself in MaterialTheme, and the innermost theme supplies the
    // values its content reads.
    MaterialTheme {
        UnitairePreview()
    }
}
