/*
 * Draws the underline under the selected tab of a Material 3 tab row, placed by the scope's
 * tabIndicatorOffset.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.tab

import androidx.compose.material3.TabIndicatorScope
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * The width argument becomes the indicator's height, meaning its thickness, and defaults to the
 * theme's width3xs border. The colour always comes from the theme's activated interaction border.
 */
@Composable
fun TabIndicatorScope.TabIndicator(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    width: Dp = FtvTheme.borders.width3xs
) {
    TabRowDefaults.SecondaryIndicator(
        modifier = modifier.tabIndicatorOffset(
            selectedTabIndex = selectedTabIndex
        ),
        height = width,
        color = FtvTheme.colors.innerBorderInteractionStrongActivated,
    )
}
