/*
 * Registers Top10CarouselPreview in the Showkase browser under group "Carousel v.1.0.0" and name
 * Top10. The group text matches previewGroup in CarouselTopTen.kt.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.top10

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val Top10CarouselPreviewCarouselv100Top10: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent("fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.top10_Top10CarouselPreview_null_Carouselv.1.0.0_Top10_0_null",
      "Carousel v.1.0.0", "Top10", "", @Composable { Top10CarouselPreview() }, null, false)
