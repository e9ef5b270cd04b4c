/*
 * A stateless Function0 singleton, so calling it any number of times changes nothing.
 */
package fr.telrobex.player.xp.audio

internal object ExpandedPlayerAudioLambda1_10 : Function0<Unit> {
    // No-op callback.
    override fun invoke() {
        
    }
}
