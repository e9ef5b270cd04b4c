/*
 * Registers the medium regular-card carousel preview in the Showkase browser, under the "Carousel
 * v.1.0.0" group.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Rendering this entry calls `CarouselCardRegularMediumPreview`. Its `componentKey` differs from
 * the small variant's key only in the preview and component names.
 */
public val carouselCardRegularMediumPreviewCarouselv100CardRegularMedium: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular_CarouselCardRegularMediumPreview_null_Carouselv.1.0.0_CardRegularMedium_0_null",
  group = "Carousel v.1.0.0",
  componentName = "CardRegularMedium",
  componentKDoc = "",
  component = { CarouselCardRegularMediumPreview() },
  isDefaultStyle = false,
)
