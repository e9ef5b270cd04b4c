package unnamed

/**
 * Preview entry for the bottom bar.
 */
val bottomBarPreview: PreviewItem = PreviewItem(
    id = "fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav_PreviewBottomNavBar_null_BottomBarv.1.1.1_Bottombar_0_null",
    group = "Bottom Bar v.1.1.1",
    name = "Bottom bar",
    params = "",
    content = BottomNavBarPreviewSingletons.bottomBarLambda,
    isDefaultStyle = false
)
