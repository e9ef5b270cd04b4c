/*
 * Supplies preview parameters for tab components, each list becoming its own preview instance. The
 * four lists cover two text tabs, two icon tabs, thirteen text tabs and four icon tabs.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tab

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import fr.telrobex.yatta.newdesign.DiffusionLogos
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Icon tabs take the long variant of a DiffusionLogos entry plus a text label. The first list
 * repeats the same label twice, so labels need not be unique.
 */
class TabIconProvider: CollectionPreviewParameterProvider<ImmutableList<TabType>>(
    persistentListOf(
        persistentListOf(
            TabType.Text("Tab with text"),
            TabType.Text("Tab with text"),
        ),
        persistentListOf(
            TabType.Icon(DiffusionLogos.FRANCE2.long, "France 2"),
            TabType.Icon(DiffusionLogos.FRANCE3.long, "France 3"),
        ),
        persistentListOf(
            TabType.Text("Tab Item1"),
            TabType.Text("Tab Item2"),
            TabType.Text("Tab Item3"),
            TabType.Text("Tab Item4"),
            TabType.Text("Tab Item5"),
            TabType.Text("Tab Item6"),
            TabType.Text("Tab Item7"),
            TabType.Text("Tab Item8"),
            TabType.Text("Tab Item9"),
            TabType.Text("Tab Item10"),
            TabType.Text("Tab Item11"),
            TabType.Text("Tab Item12"),
            TabType.Text("Tab Item13"),
        ),
        persistentListOf(
            TabType.Icon(DiffusionLogos.FRANCE2.long, "France 2"),
            TabType.Icon(DiffusionLogos.FRANCE3.long, "France 3"),
            TabType.Icon(DiffusionLogos.FRANCE4.long, "France 4"),
            TabType.Icon(DiffusionLogos.FRANCE5.long, "France 5"),
        )
    )
)
