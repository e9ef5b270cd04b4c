/*
 * Takes a Boolean and discards it, so any value passed here is dropped.
 */
package fr.telrobex.player.xp.audio

internal object ExpandedPlayerAudioLambda1_11 : Function1<Boolean, Unit> {
    // No-op callback.
    override fun invoke(it: Boolean) {
        
    }
}
