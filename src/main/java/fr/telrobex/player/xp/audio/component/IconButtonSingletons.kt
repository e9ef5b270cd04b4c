/*
 * Lays out one MediumIconButton above one BigIconButton in a column that stacks from the top and
 * centres each button horizontally.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Sample column with a medium and a big icon button and no-op callbacks.
@Composable
internal fun IconButtonsSample(): Unit {
  Column(modifier = Modifier, verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally) {
    // The two icons come from different R classes, the xp module's and the ui module's, while both
    // buttons use the same content description text.
    MediumIconButton(enabled = true,
        icon = fr.telrobex.player.xp.R.drawable.ftv_player_ic_forward_with_time_10,
        contentDescription = "Mode Eco",
        onClick = { })
    BigIconButton(enabled = true,
        icon = fr.telrobex.player.ui.R.drawable.ftv_player_ic_play,
        contentDescription = "Mode Eco",
        onClick = { })
  }
}
