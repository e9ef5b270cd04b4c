/*
 * Registers the PreviewItemNavViewPressed composable as a Showkase browser component, in group
 * "Bottom Bar v.1.1.1" under the name "Press".
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val pressedItemPreviewComponent: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav_PreviewItemNavViewPressed_null_BottomBarv.1.1.1_Press_0_null",
    "Bottom Bar v.1.1.1",
    "Press",
    "",
    { PreviewItemNavViewPressed() },
    isDefaultStyle = false,
)

/**
 * Hands back the single instance that is created when the file loads.
 */
public fun getPreviewItemNavViewPressedBottomBarv111Press(): ShowkaseBrowserComponent {
    return pressedItemPreviewComponent
}
