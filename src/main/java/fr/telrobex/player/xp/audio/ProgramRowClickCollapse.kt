/*
 * Runs the program click handler first, then calls onCollapse with false.
 */
package fr.telrobex.player.xp.audio

private class ProgramRowClickCollapse(val onProgramClick: () -> Unit, val onCollapse: (Boolean) -> Unit) : Function0<Unit> {
    override fun invoke() {
        onProgramClick()
        onCollapse(false)
    }
}
