/*
 * Draws a horizontal tab row above a themed divider, picking a fixed-width tab row or a scrollable
 * one. The caller owns the selection: selectedIndex sets which tab is marked and where the
 * indicator sits, and taps go back through onTabClick by index without changing any local state.
 * Both row variants get the same tab-content and indicator lambdas.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun TabsRow(
    tabs: StableList<TabData>,
    selectedIndex: Int,
    onTabClick: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
    verticalPadding: Dp = 0.dp,
    transparentBackground: Boolean = false,
) {
    // The same value pads the indicator and the bottom of the scroll controllers.
    val tabPadding = AppTheme.dimensions().tabIndicatorPadding()
    // The items are built as one lambda so both branches show identical tabs. forEachIndexed
    // supplies the position, so tapping the third tab calls onTabClick(2).
    val tabItems = @Composable {
        tabs.forEachIndexed { index, currentTab ->
            TabItem(
                data = currentTab,
                selected = selectedIndex == index,
                onClick = { onTabClick(index) },
                modifier = Modifier.padding(
                    horizontal = AppTheme.spacings().tabHorizontalPadding(),
                    vertical = verticalPadding,
                ),
            )
        }
    }
    val indicator: @Composable TabIndicatorScope.() -> Unit = {
        TabIndicator(
            currentPage = selectedIndex,
            modifier = Modifier.fillMaxWidth(),
            padding = tabPadding,
        )
    }
    // The chosen color is applied to the Column and passed as containerColor, so the tab row
    // matches the surrounding background.
    val backgroundColor = if (transparentBackground) Color.Transparent else AppTheme.colors().background()
    Column(
        modifier = modifier.background(color = backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This scroll state is handed to both the scrollable row and TabsControllers, so the
            // controllers act on the same scroll position the row uses.
            val scrollState = rememberScrollState()
            // weight(1f) lets the tab row fill the width left over after TabsControllers in the
            // else branch.
            val itemModifier = Modifier.weight(1f)
            // Two tabs share the full width on small screens; otherwise the row scrolls with controllers.
            if (!isTablet() && tabs.size == 2) {
                // divider is emptied in both variants because the HorizontalDivider below draws
                // the line under the row.
                PrimaryTabRow(
                    selectedTabIndex = selectedIndex,
                    modifier = itemModifier,
                    containerColor = backgroundColor,
                    indicator = indicator,
                    divider = {},
                    tabs = tabItems,
                )
            } else {
                // edgePadding of 0.dp lets the first tab start flush with the row's edge.
                PrimaryScrollableTabRow(
                    selectedTabIndex = selectedIndex,
                    modifier = itemModifier,
                    scrollState = scrollState,
                    containerColor = backgroundColor,
                    edgePadding = 0.dp,
                    indicator = indicator,
                    divider = {},
                    tabs = tabItems,
                )
                TabsControllers(scrollState, Modifier.padding(bottom = tabPadding))
            }
        }

        HorizontalDivider(
            color = AppTheme.colors().divider(),
            thickness = AppTheme.dimensions().dividerThickness(),
        )
    }
}

@Composable
private fun TabsRowPreview(
    @PreviewParameter(TabPreviewParameterProvider::class) tabs: StableList<TabData>,
) = PreviewTheme {
    // The remembered index is updated by onTabClick, so taps in the preview move the selection.
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    TabsRow(
        tabs = tabs,
        selectedIndex = selectedTabIndex,
        onTabClick = { selectedTabIndex = it },
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Reuses the preview with the same parameter provider.
 */
@Composable
fun TabsRowShowkase(
    @PreviewParameter(TabPreviewParameterProvider::class) tabList: StableList<TabData>,
) = TabsRowPreview(tabList)
