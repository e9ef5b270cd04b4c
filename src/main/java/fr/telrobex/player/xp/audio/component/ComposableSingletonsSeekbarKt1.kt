/*
 * Holds one composable lambda showing a non-live Seekbar at 500 of 800 that prints each value
 * onValueChange receives.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSeekbarKt1 {
  @JvmField
  public  val lambda1: @Composable() () -> Unit =  {
      Seekbar(
          currentValue = 500,
          maxValue = 800,
          isLive = false,
          onValueChange = { println("Nouvelle valeur : $it") }
      )
  }
}
