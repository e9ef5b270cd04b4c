/*
 * Registers LogoPreview as the Logo entry of group TopBar v.1.2.1 in the Showkase browser; the key
 * joins package, function, group and name.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.topbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val LogoPreviewTopBarv121Logo: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.mobile.newdesign.components.topbar_LogoPreview_null_TopBarv.1.2.1_Logo_0_null",
    "TopBar v.1.2.1",
    "Logo",
    "",
    @Composable { LogoPreview() },
    isDefaultStyle = false,
)
