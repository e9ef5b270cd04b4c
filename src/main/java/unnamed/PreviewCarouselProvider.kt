package unnamed

import androidx.compose.runtime.Composable

// Preview entry for the carousel on a small tablet.
val previewCarouselTabletSmall: PreviewItem = PreviewItem(
    "fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewCarousel_null_DefaultGroup_PreviewCarousel-2-TabletSmall_1_null",
    "Default Group",
    "PreviewCarousel - 2 - Tablet Small",
    "",
    @Composable { PreviewCarousel() },
    isDefaultStyle = false,
)
