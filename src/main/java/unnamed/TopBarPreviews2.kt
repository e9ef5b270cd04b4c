/*
 * Declares one preview entry for the TopBar title, navigation-up and action-label composable, with
 * default modes and disabled.
 */
package unnamed

val preview = PreviewItem(
    id = "fr.telrobex.yatta.design.mobile.newdesign.components.topbar_TitleNavigationUpActionLabelPreview_null_TopBarv.1.2.1_Titlenavigationupactionlabel_0_null",
    screenName = "TopBar v.1.2.1",
    composableName = "Title navigation up action label",
    description = "",
    modes = PreviewModes.default(),
    isEnabled = false,
)
