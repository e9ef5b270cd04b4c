/*
 * Turns a boolean collapse callback into a no-argument action that always passes false.
 */
package fr.telrobex.player.xp.audio

internal class ExpandedPlayerAudioCollapse(private val onCollapse: (Boolean) -> Unit) :
    () -> Unit {
    override fun invoke() {
        onCollapse(false)
    }
}
