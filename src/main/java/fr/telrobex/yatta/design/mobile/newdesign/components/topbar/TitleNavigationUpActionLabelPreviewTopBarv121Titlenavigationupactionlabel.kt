/*
 * Registers TitleNavigationUpActionLabelPreview in the Showkase browser as Title navigation up
 * action label in group TopBar v.1.2.1; positional arguments run key, group, name, documentation
 * text, then composable.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.topbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val TitleNavigationUpActionLabelPreviewTopBarv121Titlenavigationupactionlabel: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.mobile.newdesign.components.topbar_TitleNavigationUpActionLabelPreview_null_TopBarv.1.2.1_Titlenavigationupactionlabel_0_null",
    "TopBar v.1.2.1",
    "Title navigation up action label",
    "",
    @Composable { TitleNavigationUpActionLabelPreview() },
    isDefaultStyle = false
)
