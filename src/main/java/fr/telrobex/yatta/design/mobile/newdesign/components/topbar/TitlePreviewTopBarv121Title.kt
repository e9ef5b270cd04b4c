/*
 * Registers TitlePreview in the Showkase browser as the plain Title entry of group TopBar v.1.2.1,
 * with isDefaultStyle set to false.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.topbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val TitlePreviewTopBarv121Title: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.mobile.newdesign.components.topbar_TitlePreview_null_TopBarv.1.2.1_Title_0_null",
    "TopBar v.1.2.1",
    "Title",
    "",
    @Composable { TitlePreview() },
    isDefaultStyle = false
)
