/*
 * Supplies four fixed tab lists to Compose previews; CollectionPreviewParameterProvider yields
 * each inner list as one parameter value, so a preview using it renders once per list.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * In order: two identical text tabs, two brand-logo icon tabs, thirteen text tabs labelled Tab
 * Item1 to Tab Item13, and four icon tabs.
 */
class TabPreviewParameterProvider : CollectionPreviewParameterProvider<ImmutableList<TabItem>>(
    persistentListOf(
        // text tabs
        persistentListOf(
            TabItem.Text("Tab with text"),
            TabItem.Text("Tab with text"),
        ),
        // icon tabs
        persistentListOf(
            TabItem.Icon(Brand.FRANCE2.logo, "France 2"),
            TabItem.Icon(Brand.FRANCE3.logo, "France 3"),
        ),
        // long list
        persistentListOf(*Array(13) { TabItem.Text("Tab Item${it + 1}") }),
        // short list
        persistentListOf(
            TabItem.Icon(Brand.FRANCE2.logo, "France 2"),
            TabItem.Icon(Brand.FRANCE3.logo, "France 3"),
            TabItem.Icon(Brand.FRANCE4.logo, "France 4"),
            TabItem.Icon(Brand.FRANCE5.logo, "France 5"),
        ),
    ),
)
