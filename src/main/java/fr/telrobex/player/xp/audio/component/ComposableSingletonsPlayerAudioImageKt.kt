/*
 * Holds two composable lambdas that draw PlayerAudioImage with the same imageUrl string, each at
 * its own square size.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$PlayerAudioImageKt` {
  @JvmField
  public  val lambda_1: @Composable() () -> Unit =  {
      PlayerAudioImage(modifier = Modifier.size(400.dp), imageUrl = "imageUrl")
  }
  /**
   * Same call as lambda_1, but at 60 dp a side instead of 400 dp.
   */
  @JvmField
  public  val lambda_2: @Composable() () -> Unit =  {
      PlayerAudioImage(modifier = Modifier.size(60.dp), imageUrl = "imageUrl")
  }
}
