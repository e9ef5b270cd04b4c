/*
 * Counts changes of tick: 5, 5, 6 gives 2; valueInMs reads each count as one second.
 */
package fr.telrobex.player.manager

internal class TickCounter {
    var value = 0
        private set
    private var latestTick = 0

    val valueInMs: Long
        get() = value * 1000L

    fun increase(tick: Int) {
        if (tick != latestTick) {
            value++
            latestTick = tick
        }
    }

    /**
     * latestTick is kept, so repeating the last tick after a reset is not counted.
     */
    fun reset() {
        value = 0
    }
}
