/*
 * Registers the drawer preview with Showkase, listed in the "Drawer v.1.0.0" group as "Minimum
 * case".
 */
package fr.telrobex.yatta.design.tv.newdesign.components.drawer

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The browser renders this entry by calling DrawerMinimumPreview. Its key differs from the maximum
 * case only in the preview and case names.
 */
val DrawerMinimumPreviewDrawerv100Minimumcase: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.drawer_DrawerMinimumPreview_null_Drawerv.1.0.0_Minimumcase_0_null",
        group = "Drawer v.1.0.0",
        componentName = "Minimum case",
        componentKDoc = "",
        component = @Composable { DrawerMinimumPreview() },
        isDefaultStyle = false,
    )
