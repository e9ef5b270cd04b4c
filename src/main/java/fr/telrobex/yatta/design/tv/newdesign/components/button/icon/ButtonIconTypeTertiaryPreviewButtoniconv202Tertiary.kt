/*
 * Builds the Showkase browser entries for the tertiary button-icon preview, one per size from
 * ButtonSizeProvider, each rendering ButtonIconTypeTertiaryPreview with its size.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.icon

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

  @Suppress("UNCHECKED_CAST")
  private fun createTertiaryPreviewComponent(index: Int, previewParam: ButtonIconSize): ShowkaseBrowserComponent{
      return ShowkaseBrowserComponent(
          componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.button.icon_ButtonIconTypeTertiaryPreview_null_Button-iconv.2.0.2_Tertiary_0_null_" + index,
          group = "Button-icon v.2.0.2", componentName = "Tertiary",
          componentKDoc = "",
          component = { ButtonIconTypeTertiaryPreview(previewParam) },
          isDefaultStyle = false
      )
  }

 /**
  * The list is built eagerly by toList in provider order, so index 0 is Medium and index 1 is
  * ExtraLarge, matching the key suffixes.
  */
 val ButtonIconTypeTertiaryPreviewButtoniconv202Tertiary: List<ShowkaseBrowserComponent> = ButtonSizeProvider().values.iterator().asSequence().mapIndexed { index, param ->
     createTertiaryPreviewComponent(index, param)
 }.toList()
