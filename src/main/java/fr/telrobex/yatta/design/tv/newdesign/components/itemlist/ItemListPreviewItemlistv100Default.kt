/*
 * Registers ItemListPreview in the Showkase browser as the Default entry of group Item-list
 * v.1.0.0, with an empty description; the long first string is its unique key.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.itemlist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ItemListPreviewItemlistv100Default: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "fr.telrobex.yatta.design.tv.newdesign.components.itemlist_ItemListPreview_null_Item-listv.1.0.0_Default_0_null",
    "Item-list v.1.0.0",
    "Default",
    "",
    @Composable { ItemListPreview() },
    null,
    false,
)
