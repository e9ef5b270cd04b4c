/*
 * Draws a horizontal tab bar above a thin divider. It picks either a scrollable tab row paired
 * with TabsControllers or a fixed row that splits the width. The tab items and the indicator are
 * built once as lambdas and handed to whichever row is chosen, so padding, selection and indicator
 * stay the same in both. The caller owns the selection: it passes selectedTabIndex and updates it
 * from onTabClick.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tab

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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.mobile.newdesign.PreviewScreenSizesFtv
import fr.telrobex.yatta.design.mobile.theme.FtvTheme
import fr.telrobex.yatta.design.mobile.theme.PreviewTheme
import fr.telrobex.yatta.design.mobile.theme.isTablet

import kotlinx.collections.immutable.ImmutableList

const val COMPONENT_NAME = "Tabs v.1.2.0"

private const val VERSION_NAME = "1.2.0"

/**
 * The only tab count that gives a fixed row on phones; for example, three tabs on a phone still
 * use the scrollable row.
 */
private const val tabCountThreshold = 2

@Composable
@Version(VERSION_NAME)
fun TabsRow(
    tabs: ImmutableList<TabType>,
    selectedTabIndex: Int,
    onTabClick: (index: Int) -> Unit,
    modifier: Modifier = Modifier,
    verticalPadding: Dp = 0.dp,
    transparentBackground: Boolean = false,
) {
    // Reused below as the bottom padding of TabsControllers, so both follow the same theme border
    // width.
    val indicatorWidth = FtvTheme.borders.width3xs
    // Each TabItem compares its own index with selectedTabIndex, and a click reports the index
    // rather than the tab, so the caller must index the same list.
    val tabsContent: @Composable () -> Unit = {
        tabs.forEachIndexed { index, tabType ->
            TabItem(
                tab = tabType,
                isSelected = selectedTabIndex == index,
                onClick = { onTabClick(index) },
                modifier = Modifier.padding(
                    horizontal = FtvTheme.spacings.aroundComp2xl,
                    vertical = verticalPadding,
                ),
            )
        }
    }
    // The TabIndicatorScope receiver means this lambda can only run inside a Material3 tab row's
    // indicator slot.
    val indicatorContent: @Composable TabIndicatorScope.() -> Unit = {
        TabIndicator(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier.fillMaxWidth(),
            width = indicatorWidth
        )
    }
    // Applied to both the Column background and the tab row's containerColor; otherwise the row's
    // own color would cover a transparent background.
    val containerColor =
        if (transparentBackground) Color.Transparent else FtvTheme.colors.bgNeutralWeakerStatic


    Column(
        modifier = modifier
            .background(containerColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Shared by the scrollable row and TabsControllers so both act on one scroll position;
            // it is remembered on either branch.
            val scrollState = rememberScrollState()
            // On phones, exactly two tabs share the full width; otherwise the row scrolls.
            if (isTablet() || tabs.size != tabCountThreshold) {
                // weight(1f) gives this row the width left over after TabsControllers, and
                // edgePadding 0 keeps the first tab flush with the start.
                PrimaryScrollableTabRow(
                    selectedTabIndex = selectedTabIndex,
                    modifier = Modifier.weight(1f),
                    containerColor = containerColor,
                    edgePadding = 0.dp,
                    divider = {},
                    scrollState = scrollState,
                    indicator = indicatorContent,
                    tabs = tabsContent,
                )
                TabsControllers(scrollState, modifier = Modifier.padding(bottom = indicatorWidth))
            } else {
                PrimaryTabRow(
                    modifier = Modifier.weight(1f),
                    selectedTabIndex = selectedTabIndex,
                    containerColor = containerColor,
                    divider = {},
                    tabs = tabsContent,
                    indicator = indicatorContent)
            }
        }
        // Both tab rows pass an empty divider, so this is the only line under the tabs, and it
        // spans the Column width.
        HorizontalDivider(
            thickness = FtvTheme.borders.width5xs,
            color = FtvTheme.colors.innerBorderNeutralStrongStatic,
        )
    }
}

/**
 * A public wrapper around the private preview, so the browser entries can render it with each
 * provided tab list.
 */
@Composable
fun TabsRowShowkase(
    @PreviewParameter(TabIconProvider::class) tabList: ImmutableList<TabType>,
) {
    TabsRowPreview(list = tabList)
}

@Composable
@PreviewScreenSizesFtv
private fun TabsRowPreview(
    @PreviewParameter(TabIconProvider::class) list: ImmutableList<TabType>,
) {
    PreviewTheme {
        // Destructures the int state into its value and setter; the setter serves as onTabClick,
        // so a click changes the selection and recomposes.
        val (selectedTabIndex, onTabSelected) = remember { mutableIntStateOf(0) }
        TabsRow(
            tabs = list,
            selectedTabIndex = selectedTabIndex,
            onTabClick = onTabSelected,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
