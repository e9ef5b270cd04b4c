/*
 * Builds one Showkase "TabItem - Image" entry for each value in TabValues().values, each rendering
 * TabItemIconPreview with that value. The list is built once, when the file's properties are
 * initialized, and getItems returns that same list.
 */
package unnamed

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The index is appended to the key so that each value gets a distinct key.
 */
private val tabItems: List<ShowkaseBrowserComponent> =
    TabValues().values.iterator().asSequence().mapIndexed { bottomIndex, selected ->
        ShowkaseBrowserComponent(
            componentKey = "fr.telrobex.yatta.design.mobile.newdesign.component" +
                    "s.tab_TabItemIconPreview_null_Tab" +
                    "sv.1.2.0_TabItem-Image_0_null_$bottomIndex",
            group = "Tabs v.1.2.0",
            componentName = "TabItem - Image",
            componentKDoc = "",
            component = {
                TabItemIconPreview(selected)
            },
            isDefaultStyle = false
        )
    }.toList()

internal fun getItems() = tabItems
