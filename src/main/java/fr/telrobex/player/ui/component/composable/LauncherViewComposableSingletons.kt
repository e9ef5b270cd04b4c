/*
 * Provides composable lambdas for the play and back-arrow icons, each tinted with the theme's
 * onBackground colour, plus a preview that renders LauncherScreen inside a Surface.
 */
package fr.telrobex.player.ui.component.composable

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import fr.telrobex.player.ui.R

internal val playIcon: @Composable () -> Unit = { Icon( painter = painterResource(id = R.drawable.ftv_player_ic_play), tint = MaterialTheme.colors.onBackground, contentDescription = stringResource(id = R.string.ftv_player_desc_play_autostart_false)) }
internal val backArrowIcon: @Composable () -> Unit = { Icon( painter = painterResource(id = R.drawable.ftv_player_ic_back_arrow), tint = MaterialTheme.colors.onBackground, contentDescription = stringResource(id = R.string.ftv_player_desc_back)) }
/**
 * remember keeps the sample state across recompositions; it enables the fullscreen and back-arrow
 * buttons and fullscreen mode, disables the live option and sets an 80 dp margin.
 */
internal val launcherScreenPreviewContent: @Composable () -> Unit = { val state = remember { mutableStateOf(LauncherState(hasFullscreenBtn = true, hasBackArrowBtn = true, isInFullscreenMode = true, hasLiveOptionBtn = false, bottomMargin = 80.dp)) }; LauncherScreen(state, null, null) }
/**
 * Surface gives the preview a themed background.
 */
internal val launcherScreenPreview: @Composable () -> Unit = { Surface(content = launcherScreenPreviewContent) }
