/*
 * Lists the PreviewCarousel composable in the Showkase browser under the "Carousel v.1.1.0" group,
 * returning one shared entry from its getter.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val previewCarouselCarouselv110PreviewCarousel: ShowkaseBrowserComponent
  get()  {
    return browserComponent
  }

/**
 * isDefaultStyle=false, so Showkase does not mark this entry as a component's default style. The
 * key uses index 0.
 */
private val browserComponent: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey="fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewCarousel_null_Carouselv.1.1.0_PreviewCarousel_0_null",
  group="Carousel v.1.1.0",
  componentName="PreviewCarousel",
  componentKDoc="",
  component=@Composable { PreviewCarousel() },
  isDefaultStyle=false
)
