/*
 * A singleton zero-argument function that does nothing when invoked.
 */
package fr.telrobex.player.xp.audio.component

internal object MainControllerLambda2b : Function0<Unit> {
  override operator fun invoke() {
  }
}
