/*
 * Accepts a Float and discards it; as an object, it allocates nothing per use.
 */
package fr.telrobex.player.xp.audio

internal object ExpandedPlayerAudioLambda1_13 : Function1<Float, Unit> {
    // No-op callback.
    override fun invoke(it: Float) {
        
    }
}
