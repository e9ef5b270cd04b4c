package fr.telrobex.player.injection

import kotlinx.coroutines.CoroutineDispatcher
import unnamed.DispatcherDefaults

/**
 * Open class whose Main and IO are open, so a subclass can substitute either dispatcher; Default
 * stays private.
 */
public open class FtvDispatchers {

    public open val Main: CoroutineDispatcher = DispatcherDefaults.getMain()

    public open val IO: CoroutineDispatcher = DispatcherDefaults.getIO()

    private val Default: CoroutineDispatcher = DispatcherDefaults.getDefault()
}
