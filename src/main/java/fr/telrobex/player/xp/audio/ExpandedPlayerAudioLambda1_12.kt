/*
 * A no-argument callback object with no fields, so one instance serves every caller.
 */
package fr.telrobex.player.xp.audio

internal object ExpandedPlayerAudioLambda1_12 : Function0<Unit> {
    // No-op callback.
    override fun invoke() {
        
    }
}
