/*
 * Builds one preview entry per TabValues value, passing that value as isSelected and appending its
 * index to the type string, so every entry's type differs.
 */
package unnamed

import androidx.compose.runtime.Composable

val tabItems = TabValues().values.iterator().asSequence().mapIndexed { index, isSelected ->
    PreviewItem(
        type = "fr.telrobex.yatta.design.mobile.newdesign.components.tab_TabItemPreview_null_Tabsv.1.2.0_TabItem-String_0_null_$index",
        packageName = "Tabs v.1.2.0",
        function = "TabItem - String",
        name = "",
        content = @Composable { TabItemPreview(isSelected = isSelected) },
        isDefault = false
    )
}.toList()
