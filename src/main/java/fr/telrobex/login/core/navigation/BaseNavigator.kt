/*
 * Publishes navigation requests as a hot stream: goTo emits a NavigatorItem from a background
 * coroutine, and every active collector of current receives it.
 */
package fr.telrobex.login.core.navigation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * A base class for Navigator.
 * Base navigator should expose one Flow of NavigatorItem.
 */
internal abstract class BaseNavigator(
    defaultDispatcher: CoroutineDispatcher
) {
    private val scope = CoroutineScope(SupervisorJob() + defaultDispatcher)

    /**
     * With no replay or buffer, an item emitted while nothing collects current is lost, and emit
     * suspends until each collector takes it.
     */
    private val mutableItems = MutableSharedFlow<NavigatorItem>()
    val current: SharedFlow<NavigatorItem> = mutableItems.asSharedFlow()

    fun goTo(item: NavigatorItem) {
        // Launching keeps goTo non-suspending; the SupervisorJob stops one failed emit from
        // cancelling the scope.
        this.scope.launch { mutableItems.emit(item) }
    }
}
