/*
 * Holds the button flags, the fullscreen flag and the bottom margin that describe a launcher
 * screen's state.
 */
package fr.telrobex.player.ui.component.composable

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

@Immutable
data class LauncherState(val hasFullscreenBtn: Boolean, val hasBackArrowBtn: Boolean, val isInFullscreenMode: Boolean, val hasLiveOptionBtn: Boolean, val bottomMargin: Dp)
