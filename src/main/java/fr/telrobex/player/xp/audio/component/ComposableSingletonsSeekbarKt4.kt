/*
 * Holds one composable lambda that puts a non-live Seekbar with useCustomThumb into a Box aligned
 * to its top start. The Box is 200 dp high with 32 dp padding.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsSeekbarKt4 {
  @JvmField
  public  val lambda1: @Composable() () -> Unit =  {
      Box(
          modifier = Modifier
              .height(200.dp)
              .padding(32.dp),
          contentAlignment = Alignment.TopStart
      ) {
          // Height comes before padding, so the Seekbar gets 200 − 2×32 = 136 dp. A value of 9999
          // of 10000 is 0.9999 of maxValue, just short of the end.
          Seekbar(
              currentValue = 9999,
              maxValue = 10000,
              useCustomThumb = true,
              isLive = false,
              onValueChange = { println("Nouvelle valeur : $it") }
          )
      }
  }
}
