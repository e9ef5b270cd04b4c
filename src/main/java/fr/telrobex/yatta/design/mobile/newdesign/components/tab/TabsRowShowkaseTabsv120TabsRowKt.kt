/*
 * Builds one Showkase browser entry for each value from TabIconProvider, and each entry renders
 * TabsRowShowkase with that tab list.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tab

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The sequence index ends each componentKey, which keeps keys distinct, and toList builds the
 * entries once.
 */
private val browserComponents = TabIconProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.tab_TabsRowShowkase_null_Tabsv.1.2.0_TabsRow_0_null_$index",
        group = "Tabs v.1.2.0",
        componentName = "TabsRow",
        componentKDoc = "",
        component = {
            TabsRowShowkase(
                tabList = previewParam
            )
        },
        isDefaultStyle = false,
    )
}.toList()

val tabsRowShowkaseTabsv120TabsRow
    get() = browserComponents
