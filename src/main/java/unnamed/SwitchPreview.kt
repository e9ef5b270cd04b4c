/*
 * Registers SwitchPreview as a non-default preview entry under the Material category's Switch
 * section.
 */
package unnamed

val switchPreview = PreviewItem(
    id = "fr.telrobex.yatta.design.mobile.theme_SwitchPreview_null_Material_Switch_0_null",
    category = "Material",
    section = "Switch",
    description = "",
    previewContent = { SwitchPreview() },
    isDefault = false,
)
