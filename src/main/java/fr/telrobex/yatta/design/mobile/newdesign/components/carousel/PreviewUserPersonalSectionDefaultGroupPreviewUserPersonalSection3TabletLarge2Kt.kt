/*
 * Adds a "Default Group" Showkase entry for PreviewUserPersonalSection with the Tablet Large
 * display name, served by a getter over one file-private value.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val previewUserPersonalSectionDefaultGroupPreviewUserPersonalSection3TabletLarge2: ShowkaseBrowserComponent
  get()  {
    return browserComponent
  }

/**
 * The index 2 and the Tablet Large name separate this key from the index 0 and index 1
 * registrations of the same composable.
 */
private val browserComponent: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey="fr.telrobex.yatta.design.mobile.newdesign.components.carousel_PreviewUserPersonalSection_null_DefaultGroup_PreviewUserPersonalSection-3-TabletLarge_2_null",
  group="Default Group",
  componentName="PreviewUserPersonalSection - 3 - Tablet Large",
  componentKDoc="",
  component=@Composable { PreviewUserPersonalSection() },
  isDefaultStyle=false
)
