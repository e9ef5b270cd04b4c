/*
 * Adds a "Default Group" Showkase entry for PreviewCarouselCardMea under its Tablet Small display
 * name. Every read of the public property returns this same instance.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val previewCarouselCardMeaDefaultGroupPreviewCarouselCardMea2TabletSmall1: ShowkaseBrowserComponent
  get()  {
    return browserComponent
  }

/**
 * The componentKey must not match any other entry. It differs from the other
 * PreviewCarouselCardMea keys only by the Tablet Small name and the index 1.
 */
private val browserComponent: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey="fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewCarouselCardMea_null_DefaultGroup_PreviewCarouselCardMea-2-TabletSmall_1_null",
  group="Default Group",
  componentName="PreviewCarouselCardMea - 2 - Tablet Small",
  componentKDoc="",
  component=@Composable { PreviewCarouselCardMea() },
  isDefaultStyle=false
)
