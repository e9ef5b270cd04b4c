/*
 * Holds one preview entry for the Title variant of TopBar v.1.2.1, with tkitWhitelisted set to
 * false.
 */
package unnamed

internal object TopBarPreviews3 {
    /** TopBar v.1.2.1 preview, Title variant */
    val preview = PreviewItem(
        uid = "fr.telrobex.yatta.design.mobile.newdesign.components.topbar_TitlePreview_null_TopBarv.1.2.1_Title_0_null",
        title = "TopBar v.1.2.1",
        variantName = "Title",
        description = "",
        composable = TitleTopBarPreview,
        tkitWhitelisted = false,
    )
}
