/*
 * A ticker fixed at speed 1, so it fires once every 1000 ms whatever the playback speed.
 */
package fr.telrobex.player.core.video.player

import fr.telrobex.player.injection.FtvDispatchers
import kotlin.coroutines.CoroutineContext

internal class RealTimeTicker(
    listener: AbstractTicker.Listener,
    dispatchers: FtvDispatchers,
    coroutineContext: CoroutineContext
) : AbstractTicker(listener, dispatchers, coroutineContext) {
    override fun getSpeed() = 1f
}
