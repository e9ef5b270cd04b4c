/*
 * Int callback that ignores its argument and does nothing when invoked.
 */
package fr.telrobex.player.xp.audio

private class NoOpIntCallback : Function1<Int, Unit> {
    override fun invoke(p1: Int) {}
}
