/*
 * Registers the PreviewItemNavViewNormal composable as a Showkase browser component, in group
 * "Bottom Bar v.1.1.1" under the name "Enabled".
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val enabledItemPreviewComponent: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav_PreviewItemNavViewNormal_null_BottomBarv.1.1.1_Enabled_0_null",
    "Bottom Bar v.1.1.1",
    "Enabled",
    "",
    { PreviewItemNavViewNormal() },
    isDefaultStyle = false,
)

/**
 * Hands back the single instance that is created when the file loads.
 */
public fun getPreviewItemNavViewNormalBottomBarv111Enabled(): ShowkaseBrowserComponent {
    return enabledItemPreviewComponent
}
