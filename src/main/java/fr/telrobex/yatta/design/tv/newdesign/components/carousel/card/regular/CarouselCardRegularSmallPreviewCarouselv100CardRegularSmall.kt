/*
 * Registers the small regular-card carousel preview in the Showkase browser, under the "Carousel
 * v.1.0.0" group.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Rendering this entry calls `CarouselCardRegularSmallPreview`. Its `componentKey` differs from
 * the medium variant's key only in the preview and component names.
 */
public val carouselCardRegularSmallPreviewCarouselv100CardRegularSmall: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular_CarouselCardRegularSmallPreview_null_Carouselv.1.0.0_CardRegularSmall_0_null",
  group = "Carousel v.1.0.0",
  componentName = "CardRegularSmall",
  componentKDoc = "",
  component = { CarouselCardRegularSmallPreview() },
  isDefaultStyle = false,
)
