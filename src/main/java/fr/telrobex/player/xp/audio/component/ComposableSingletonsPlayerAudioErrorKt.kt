/*
 * Holds six composable lambdas as @JvmField fields of a singleton object, so each is a static
 * field built once when the object loads. The first two run with a RowScope receiver and the other
 * four take none.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object `ComposableSingletons$PlayerAudioErrorKt` {
  @JvmField
  public  val lambda_1: @Composable RowScope.() -> Unit = PlayerAudioErrorLambda1
  @JvmField
  public  val lambda_2: @Composable RowScope.() -> Unit = PlayerAudioErrorLambda2
  @JvmField
  public  val lambda_3: @Composable() () -> Unit = PlayerAudioErrorLambda3
  @JvmField
  public  val lambda_4: @Composable() () -> Unit = PlayerAudioErrorLambda4
  @JvmField
  public  val lambda_5: @Composable() () -> Unit = PlayerAudioErrorLambda5
  /**
   * Draws PlayerAudioError with only a fixed message. Label and button content are null, yet a
   * click handler is still passed.
   */
  @JvmField
  public  val lambda_6: @Composable() () -> Unit =  {
      PlayerAudioError(
          message = "Ce contenu n'est pas disponible (erreur XXXX)",
          buttonLabel = null,
          buttonContent = null,
          onButtonClick = PlayerAudioErrorAction6
      )
  }
}
