package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.yatta.design.tv.helper.FocusMapController

/**
 * Preview pour CarouselSquareImmersive
 */
@Preview(name = "CarouselSquareImmersive")
@Composable
private fun CarouselSquareImmersivePreviewImpl() {
    MaterialTheme {
        // A new FocusMapController is created here, so this preview's focus state is not shared
        // with any other carousel.
        CarouselSquareImmersive(carouselSquareImmersive(), FocusMapController())
    }
}
