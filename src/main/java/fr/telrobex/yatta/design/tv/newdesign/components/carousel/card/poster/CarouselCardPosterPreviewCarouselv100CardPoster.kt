/*
 * Registers CarouselCardPosterPreview in the Showkase browser under group "Carousel v.1.0.0" and
 * name "CardPoster", with a key string joining package, function, group and name.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.poster

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val CarouselCardPosterPreviewCarouselv100CardPoster: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.poster_CarouselCardPosterPreview_null_Carouselv.1.0.0_CardPoster_0_null",
        "Carousel v.1.0.0",
        "CardPoster",
        "",
        { CarouselCardPosterPreview() },
    )
