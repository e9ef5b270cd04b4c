/*
 * Registers CarouselCardMeaPreview in the Showkase browser as "CardMea" in the "Carousel v.1.0.0"
 * group. The component is drawn by calling the preview through its lambda.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.mea

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val carouselCardMeaPreviewCarouselv100CardMea = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.mea_CarouselCardMeaPreview_null_Carouselv.1.0.0_CardMea_0_null",
    "Carousel v.1.0.0",
    "CardMea",
    "",
    { CarouselCardMeaPreview() },
    isDefaultStyle = false
)
