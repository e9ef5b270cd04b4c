/*
 * Builds the Showkase browser entries for the secondary button-icon preview. Each size from
 * ButtonSizeProvider becomes one entry whose lambda renders ButtonIconTypeSecondaryPreview with
 * that size.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.icon

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

  @Suppress("UNCHECKED_CAST")
  private fun createSecondaryPreviewComponent(index: Int, previewParam: ButtonIconSize): ShowkaseBrowserComponent{
      return ShowkaseBrowserComponent(
          componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.button.icon_ButtonIconTypeSecondaryPreview_null_Button-iconv.2.0.2_Secondary_0_null_" + index,
          group = "Button-icon v.2.0.2", componentName = "Secondary",
          componentKDoc = "",
          component = { ButtonIconTypeSecondaryPreview(previewParam) },
          isDefaultStyle = false
      )
  }

 val ButtonIconTypeSecondaryPreviewButtoniconv202Secondary: List<ShowkaseBrowserComponent> = ButtonSizeProvider().values.iterator().asSequence().mapIndexed { index, param ->
     createSecondaryPreviewComponent(index, param)
 }.toList()
