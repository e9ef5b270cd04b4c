/*
 * Registers the drawer preview with Showkase, listed in the "Drawer v.1.0.0" group as "Maximum
 * case".
 */
package fr.telrobex.yatta.design.tv.newdesign.components.drawer

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The browser renders this entry by calling DrawerMaximumPreview. isDefaultStyle false means it is
 * not marked as the default style.
 */
val DrawerMaximumPreviewDrawerv100Maximumcase: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.drawer_DrawerMaximumPreview_null_Drawerv.1.0.0_Maximumcase_0_null",
        group = "Drawer v.1.0.0",
        componentName = "Maximum case",
        componentKDoc = "",
        component = @Composable { DrawerMaximumPreview() },
        isDefaultStyle = false,
    )
