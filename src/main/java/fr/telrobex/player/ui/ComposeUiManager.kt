/*
 * Holds the PauserollComposeUi given at construction; only this class can replace it.
 */
package fr.telrobex.player.ui

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ComposeUiManager(
    pauserollComposeUi: PauserollComposeUi
) {
    var pauserollComposeUi: PauserollComposeUi = pauserollComposeUi
        private set
}
