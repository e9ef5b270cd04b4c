package fr.telrobex.player.injection

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Open class whose main and IO are open, so a subclass can substitute either dispatcher; Default
 * stays private.
 */
public open class FtvDispatchers {

    public open val main: CoroutineDispatcher = Dispatchers.Main

    public open val IO: CoroutineDispatcher = Dispatchers.IO

    private val Default: CoroutineDispatcher = Dispatchers.Default
}
