package unnamed

/**
 * Provides the preview entry of the Material button.
 */
object ButtonPreviewHolder {

  /**
   * Built once when the object is first used; the getter always returns this instance.
   */
  private val BUTTON_PREVIEW = PreviewEntry(
      "fr.telrobex.yatta.design.mobile.theme_ButtonPreview_null_Material_Button_0_null",
      "Material",
      "Button",
      "",
      ButtonPreviewComposables.content,
      null,
      false
  )

  val buttonPreview: PreviewEntry get() = BUTTON_PREVIEW
}
