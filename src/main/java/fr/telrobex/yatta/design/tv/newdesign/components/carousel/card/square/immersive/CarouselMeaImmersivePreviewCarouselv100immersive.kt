/*
 * Makes the immersive carousel preview reachable two ways: as an entry in the Showkase component
 * browser and as an Android Studio preview. Both call CarouselMeaImmersivePreview; only the Studio
 * preview wraps that call in MaterialTheme.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

// Showkase browser entry for the immersive carousel preview.
val CarouselMeaImmersivePreviewCarouselv100immersive: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive_CarouselMeaImmersivePreview_null_Carouselv.1.0.0_immersive_0_null",
    "Carousel v.1.0.0",
    "immersive",
    "",
    { CarouselMeaImmersivePreview() },
    null,
    false,
    500,
)

/**
 * Preview pour CarouselMeaImmersive
 */
@Preview(name = "CarouselMeaImmersive")
@Composable
private fun CarouselMeaImmersivePreviewImpl() {
    // MaterialTheme provides the colour, typography and shape values that Material3 components
    // read while composing the preview.
    MaterialTheme {
        CarouselMeaImmersivePreview()
    }
}
