/*
 * Holds one composable lambda showing a non-live Seekbar at 500 of 800, with progress text set to
 * TextDisplay.NEXT_TO_SEEKBAR, printing each changed value.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSeekbarKt2 {
  @JvmField
  public  val lambda1: @Composable() () -> Unit =  {
      Seekbar(
          currentValue = 500,
          maxValue = 800,
          progressTextDisplay = TextDisplay.NEXT_TO_SEEKBAR,
          isLive = false,
          onValueChange = { println("Nouvelle valeur : $it") }
      )
  }
}
