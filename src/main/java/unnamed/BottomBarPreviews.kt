/*
 * Registers one Showkase browser entry that renders PreviewItemNavViewActivated in the "Bottom Bar
 * v.1.1.1" group as "Activated". Its key is joined from literal pieces, and it is marked as not
 * the default style.
 */
package unnamed

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val activatedBottomBarItem: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components." +
            "bottom" +
            "nav_" +
            "PreviewItemNavViewActivated_null_BottomBar" +
            "v.1.1.1_Activated" +
            "_0" +
            "_null",
    group = "Bottom Bar v.1.1.1",
    componentName = "Activated",
    componentKDoc = "",
    component = {
        PreviewItemNavViewActivated()
    },
    isDefaultStyle = false
)
