/*
 * A ticker whose interval is 1000 / speed ms with a settable speed. For example, speed 2f gives
 * 500 ms, and a change applies from the next wait.
 */
package fr.telrobex.player.core.video.player

import fr.telrobex.player.injection.FtvDispatchers
import kotlin.coroutines.CoroutineContext

internal class PositionTicker(
    listener: AbstractTicker.Listener,
    dispatchers: FtvDispatchers,
    coroutineContext: CoroutineContext
) : AbstractTicker(listener, dispatchers, coroutineContext) {
    private var speed = 1f

    override fun getSpeed() = speed

    internal fun setSpeed(speed: Float) {
        this.speed = speed
    }
}
