package fr.telrobex.player.xp.audio.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Sample row with a forward and a backward button and no-op callbacks.
@Composable
internal fun BackwardForwardButtonsSample(): Unit {
  // fillMaxSize with SpaceEvenly spreads both buttons across the whole area, centred vertically on
  // black.
  Row(modifier = Modifier
        .fillMaxSize()
        .background(Color.Black),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically) {
    // isForward = true selects the forward variant; onClick takes one argument, which this sample
    // ignores.
    BackwardForwardButton(onClick = { _ -> }, isForward = true, isClickable = true)
    BackwardForwardButton(onClick = { _ -> }, isForward = false, isClickable = true)
  }
}
