/*
 * Runs the track click handler first, then calls onCollapse with false.
 */
package fr.telrobex.player.xp.audio

private class TrackClickCollapse(val onTrackClick: () -> Unit, val onCollapse: (Boolean) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onTrackClick()
        onCollapse(false)
    }
}
