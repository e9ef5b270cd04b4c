/*
 * Registers TitleNavigationUpPreview in the Showkase browser as Title navigation up, beside the
 * other TopBar v.1.2.1 entries that share this group string.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.topbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val TitleNavigationUpPreviewTopBarv121Titlenavigationup: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.mobile.newdesign.components.topbar_TitleNavigationUpPreview_null_TopBarv.1.2.1_Titlenavigationup_0_null",
    "TopBar v.1.2.1",
    "Title navigation up",
    "",
    @Composable { TitleNavigationUpPreview() },
    isDefaultStyle = false
)
