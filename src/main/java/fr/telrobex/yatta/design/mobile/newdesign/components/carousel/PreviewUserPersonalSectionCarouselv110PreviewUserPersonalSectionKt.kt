/*
 * Lists the PreviewUserPersonalSection composable in the Showkase browser under the "Carousel
 * v.1.1.0" group. The public getter returns the single component built below.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val previewUserPersonalSectionCarouselv110PreviewUserPersonalSection: ShowkaseBrowserComponent
  get()  {
    return browserComponent
  }

/**
 * The component lambda calls PreviewUserPersonalSection with no arguments, so the preview relies
 * entirely on that function's own sample data.
 */
private val browserComponent: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey="fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewUserPersonalSection_null_Carouselv.1.1.0_PreviewUserPersonalSection_0_null",
  group="Carousel v.1.1.0",
  componentName="PreviewUserPersonalSection",
  componentKDoc="",
  component=@Composable { PreviewUserPersonalSection() },
  isDefaultStyle=false
)
