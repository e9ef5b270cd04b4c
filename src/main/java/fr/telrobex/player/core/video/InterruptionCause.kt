/*
 * Each interruption maps to the pause cause and stop cause of the same name.
 */
package fr.telrobex.player.core.video

enum class InterruptionCause(
    val pauseCause: PauseCause,
    val stopCause: StopCause
) {
    HeadsetUnplugged(PauseCause.HeadsetUnplugged, StopCause.HeadsetUnplugged),
    TokenAlmostExpired(PauseCause.TokenAlmostExpired, StopCause.TokenAlmostExpired)
}
