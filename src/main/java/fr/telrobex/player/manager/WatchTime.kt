/*
 * Counts calls to update whose position differs from the one before it, and treats each such call
 * as one second of watching.
 */
package fr.telrobex.player.manager

class WatchTime {
    var value = 0
        private set
    private var lastPositionUpdate: Int = 0

    val valueInMs: Long
        get() = value * 1000L

    fun reset() {
        value = 0
    }

    /**
     * A position of 0 on the first call is not counted, because lastPositionUpdate starts at 0;
     * reset leaves lastPositionUpdate unchanged.
     */
    fun update(newPosition: Int) {
        if (newPosition != lastPositionUpdate) {
            value += 1
        }
        lastPositionUpdate = newPosition
    }
}
