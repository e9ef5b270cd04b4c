/*
 * Adds a "Default Group" Showkase entry that renders PreviewCarousel under the Tablet Large
 * display name, served through a getter over one private instance.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val previewCarouselDefaultGroupPreviewCarousel3TabletLarge2: ShowkaseBrowserComponent
  get()  {
    return browserComponent
  }

/**
 * The key carries index 2 and the Tablet Large name. Changing either must still leave it unique
 * among the PreviewCarousel entries.
 */
private val browserComponent: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey="fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewCarousel_null_DefaultGroup_PreviewCarousel-3-TabletLarge_2_null",
  group="Default Group",
  componentName="PreviewCarousel - 3 - Tablet Large",
  componentKDoc="",
  component=@Composable { PreviewCarousel() },
  isDefaultStyle=false
)
