/*
 * Adds a "Default Group" Showkase entry for PreviewCarouselCardMea under its Tablet Large display
 * name. The getter returns the single private instance below.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val previewCarouselCardMeaDefaultGroupPreviewCarouselCardMea3TabletLarge2: ShowkaseBrowserComponent
  get()  {
    return browserComponent
  }

/**
 * The key ends in the Tablet Large name with index 2, which keeps it apart from the index 0 and
 * index 1 entries for the same composable.
 */
private val browserComponent: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey="fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewCarouselCardMea_null_DefaultGroup_PreviewCarouselCardMea-3-TabletLarge_2_null",
  group="Default Group",
  componentName="PreviewCarouselCardMea - 3 - Tablet Large",
  componentKDoc="",
  component=@Composable { PreviewCarouselCardMea() },
  isDefaultStyle=false
)
