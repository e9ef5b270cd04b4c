/*
 * Registers TabItemIcon2Preview in the Showkase browser as one component per BooleanProvider
 * value, all under group "Tabs v.1.2.0" and name "TabItem - Image".
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tab

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import fr.telrobex.yatta.newdesign.BooleanProvider

private fun createTabItemImageComponent(
    index: Int,
    value: Boolean,
): ShowkaseBrowserComponent {
    // The index suffix keeps the keys distinct between entries built from the same preview
    // function.
    val key =
        "fr.telrobex.yatta.design.mobile.newdesign.components.tab_TabItemIcon2Preview_null_Tabsv.1.2.0_TabItem-Image_0_null_$index"
    return ShowkaseBrowserComponent(
        key,
        "Tabs v.1.2.0",
        "TabItem - Image",
        "",
        { TabItemIcon2Preview(value) },
        isDefaultStyle = false,
    )
}

/**
 * The list follows the order of the BooleanProvider values, so entry i renders the preview with
 * the i-th value.
 */
public val tabItemIcon2PreviewTabsv120TabItemImage: List<ShowkaseBrowserComponent> =
    BooleanProvider().values
        .mapIndexed { index, it ->
            createTabItemImageComponent(index, it)
        }.toList()
