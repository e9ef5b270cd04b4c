/*
 * Registers the Overseas territory carousel preview as a component in the Showkase browser.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.territory

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val CarouselTerritoryOverseasPreviewCarouselv100Territory: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.territory_CarouselTerritoryOverseasPreview_null_Carouselv.1.0.0_Territory_0_null",
    "Carousel v.1.0.0",
    "Territory",
    "",
    @Composable { CarouselTerritoryOverseasPreview() },
    isDefaultStyle = false,
)
