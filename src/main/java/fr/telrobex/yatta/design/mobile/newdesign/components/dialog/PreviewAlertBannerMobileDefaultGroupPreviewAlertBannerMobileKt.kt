/*
 * Registers the mobile alert banner preview in the Showkase browser under "Default Group". Its
 * component lambda renders `PreviewAlertBanner_Mobile`, and `componentKey` tells this entry apart
 * from the tablet one.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.dialog

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PreviewAlertBannerMobileDefaultGroupPreviewAlertBannerMobile = ShowkaseBrowserComponent(
    group = "Default Group",
    componentName = "PreviewAlertBanner_Mobile",
    componentKDoc = "",
    componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.dialog_PreviewAlertBanner_Mobile_null_DefaultGroup_PreviewAlertBanner_Mobile_0_null",
    component = {
        PreviewAlertBanner_Mobile()
    },
    isDefaultStyle = false
)
