/*
 * Registers TitleOneLinePreview in the Showkase browser as Title one line under TopBar v.1.2.1;
 * the preview is wrapped in a composable lambda rather than called here.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.topbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val TitleOneLinePreviewTopBarv121Titleoneline: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.mobile.newdesign.components.topbar_TitleOneLinePreview_null_TopBarv.1.2.1_Titleoneline_0_null",
    "TopBar v.1.2.1",
    "Title one line",
    "",
    @Composable { TitleOneLinePreview() },
    isDefaultStyle = false,
)
