package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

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
