/*
 * Holds composable lambdas as single shared instances. Four of them do nothing: one takes tab
 * positions, one takes no arguments, and two run in ColumnScope. A private sample renders
 * LiveOptionsTab and passes lambda-3 and lambda-4 as its two lists.
 */
package fr.telrobex.player.xp.liveoptions.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.theme.PlayerColors

/**
 * Shared composable lambdas used by the live options tab.
 */
object `ComposableSingletons$LiveOptionsTabKt` {
    internal val `lambda-1`: @Composable (List<TabPosition>) -> Unit = {}

    internal val `lambda-2`: @Composable () -> Unit = {}

    /**
     * lambda-3 and lambda-4 have empty bodies, so both lists in the sample render nothing
     * whichever tab is selected.
     */
    internal val `lambda-3`: @Composable ColumnScope.() -> Unit = {}

    internal val `lambda-4`: @Composable ColumnScope.() -> Unit = {}

    // Sample tab with empty contents on the senary background
    private val `lambda-5`: @Composable () -> Unit = {
        LiveOptionsTab(
            modifier = Modifier.background(PlayerColors.Background.senary),
            firstTabTitle = "First",
            secondTabTitle = "Second",
            isFirstTabSelected = true,
            firstListContent = `lambda-3`,
            secondListContent = `lambda-4`,
            onTabChanged = {},
        )
    }
}
