/*
 * Registers the PreviewItemNavViewActivated composable as a Showkase browser component, in group
 * "Bottom Bar v.1.1.1" under the name "Activated".
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val activatedItemPreviewComponent: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav_PreviewItemNavViewActivated_null_BottomBarv.1.1.1_Activated_0_null",
    "Bottom Bar v.1.1.1",
    "Activated",
    "",
    { PreviewItemNavViewActivated() },
    isDefaultStyle = false,
)

/**
 * Hands back the single instance that is created when the file loads.
 */
public fun getPreviewItemNavViewActivatedBottomBarv111Activated(): ShowkaseBrowserComponent {
    return activatedItemPreviewComponent
}
