/*
 * Registers the PreviewBottomNavBar composable as a Showkase browser component, in group "Bottom
 * Bar v.1.1.1" under the name "Bottom bar".
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val bottomBarPreviewComponent: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav_PreviewBottomNavBar_null_BottomBarv.1.1.1_Bottombar_0_null",
    "Bottom Bar v.1.1.1",
    "Bottom bar",
    "",
    { PreviewBottomNavBar() },
    isDefaultStyle = false,
)

/**
 * Returns the same instance on every call, because the component is built once when the file
 * loads.
 */
public fun getPreviewBottomNavBarBottomBarv111Bottombar(): ShowkaseBrowserComponent {
    return bottomBarPreviewComponent
}
