/*
 * Renders MainController once with fixed previous and next icons, their localized descriptions and
 * the PLAY button state, wiring every click handler to an empty lambda.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

// Sample main controller in the play state with no-op callbacks.
@Composable
internal fun MainControllerSample(): Unit {
  // The three booleans after the state are passed by position as true, false, false;
  // stringResource works here because it is called during composition.
  MainController(Modifier,
      fr.telrobex.player.ui.R.drawable.ftv_player_ic_previous,
      fr.telrobex.player.ui.R.drawable.ftv_player_ic_next,
      stringResource(fr.telrobex.player.xp.R.string.ftv_player_content_description_previous),
      stringResource(fr.telrobex.player.xp.R.string.ftv_player_content_description_next),
      PlaybackButtonState.PLAY, true, false, false,
      onRewindClicked = {  },
      onForwardClicked = {  },
      onPauseClicked = {  },
      onPlayClicked = {  },
      onBackToLiveClicked = {  },
      onEcoModeClicked = {  },
      onSettingsClicked = {  })
}
