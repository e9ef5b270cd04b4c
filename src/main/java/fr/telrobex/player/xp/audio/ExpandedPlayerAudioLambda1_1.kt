/*
 * A single shared no-argument callback that returns without any effect.
 */
package fr.telrobex.player.xp.audio

internal object ExpandedPlayerAudioLambda1_1 : Function0<Unit> {
    // No-op callback.
    override fun invoke() {
        
    }
}
