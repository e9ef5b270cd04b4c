/*
 * Wraps LauncherScreen in a callable object. Invoking it from composable code passes the held
 * launcher state, the manager's listener and the optional click callback to LauncherScreen.
 */
package fr.telrobex.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import fr.telrobex.player.ui.component.composable.LauncherScreen
import fr.telrobex.player.ui.component.composable.LauncherState

internal class LauncherScreenContent(
    private val launcherState: State<LauncherState>,
    private val manager: FtvUiManager,
    private val onClickListener: (() -> Unit)?,
) {
    @Composable
    operator fun invoke() {
        LauncherScreen(
            launcherState,
            manager.listener,
            onClickListener,
        )
    }
}
