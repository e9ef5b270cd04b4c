/*
 * Registers the tablet alert banner preview in the Showkase browser under "Default Group". Its
 * component lambda renders `PreviewAlertBanner_Tablet`, and `componentKey` tells this entry apart
 * from the mobile one.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.dialog

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewAlertBannerTabletDefaultGroupPreviewAlertBannerTablet = ShowkaseBrowserComponent(
    group = "Default Group",
    componentName = "PreviewAlertBanner_Tablet",
    componentKDoc = "",
    componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.dialog_PreviewAlertBanner_Tablet_null_DefaultGroup_PreviewAlertBanner_Tablet_0_null",
    component = {
        PreviewAlertBanner_Tablet()
    },
    isDefaultStyle = false
)
