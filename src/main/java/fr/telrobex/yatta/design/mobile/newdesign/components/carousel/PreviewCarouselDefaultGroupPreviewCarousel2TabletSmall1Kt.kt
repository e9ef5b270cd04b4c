/*
 * Adds a "Default Group" Showkase entry that renders PreviewCarousel under the Tablet Small
 * display name. The getter always returns the same object.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val previewCarouselDefaultGroupPreviewCarousel2TabletSmall1: ShowkaseBrowserComponent
  get()  {
    return browserComponent
  }

/**
 * The Tablet Small name and index 1 in componentKey keep this entry distinct from the other
 * PreviewCarousel registrations.
 */
private val browserComponent: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey="fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewCarousel_null_DefaultGroup_PreviewCarousel-2-TabletSmall_1_null",
  group="Default Group",
  componentName="PreviewCarousel - 2 - Tablet Small",
  componentKDoc="",
  component=@Composable { PreviewCarousel() },
  isDefaultStyle=false
)
