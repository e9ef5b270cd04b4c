/*
 * Draws the launcher inside PlayerTheme by building a LauncherScreenContent from the same three
 * inputs and invoking it.
 */
package fr.telrobex.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import fr.telrobex.player.ui.component.composable.LauncherState
import fr.telrobex.player.ui.theme.PlayerTheme

internal class LauncherThemeContent(
    private val launcherState: State<LauncherState>,
    private val manager: FtvUiManager,
    private val onClickListener: (() -> Unit)?,
) {
    @Composable
    operator fun invoke() {
        PlayerTheme {
            // The trailing () calls invoke at once. Without it, the object would be built but
            // nothing would be composed.
            LauncherScreenContent(
                launcherState = launcherState,
                manager = manager,
                onClickListener = onClickListener,
            )()
        }
    }
}
