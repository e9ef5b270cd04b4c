/*
 * Adds a "Default Group" Showkase entry for PreviewUserPersonalSection with the Tablet Small
 * display name. Each access to the public property yields the same instance.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val previewUserPersonalSectionDefaultGroupPreviewUserPersonalSection2TabletSmall1: ShowkaseBrowserComponent
  get()  {
    return browserComponent
  }

/**
 * componentKey pairs the Tablet Small name with index 1. It must stay unique across every
 * PreviewUserPersonalSection entry in the browser.
 */
private val browserComponent: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey="fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewUserPersonalSection_null_DefaultGroup_PreviewUserPersonalSection-2-TabletSmall_1_null",
  group="Default Group",
  componentName="PreviewUserPersonalSection - 2 - Tablet Small",
  componentKDoc="",
  component=@Composable { PreviewUserPersonalSection() },
  isDefaultStyle=false
)
