/*
 * Identity function on Int: returns its argument unchanged, so 7 gives 7.
 */
package fr.telrobex.player.xp.audio

private class IntToBoxedInt : Function1<Int, Int> {
    override fun invoke(p1: Int): Int {
        return p1
    }
}
