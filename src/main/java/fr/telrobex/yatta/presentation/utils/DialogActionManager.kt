/*
 * Shares interest-dialog actions across the whole process. emitAction starts the emit on the
 * object's own coroutine scope, so callers do not need to suspend, and any subscriber that
 * collects events receives the action.
 */
package fr.telrobex.yatta.presentation.utils

import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object DialogActionManager : KoinComponent {
    private val dispatcherProvider: DispatcherProvider by inject()

    sealed class InterestAction {
        data object Save : InterestAction()
        data object DeleteAll : InterestAction()
    }

    /**
     * This flow has no replay and no buffer. An action emitted while nobody collects is dropped,
     * and while subscribers exist each emit waits until they all receive it.
     */
    private val actionFlow = MutableSharedFlow<InterestAction>()

    val events: SharedFlow<InterestAction> = actionFlow

    val scope = CoroutineScope(dispatcherProvider.default + SupervisorJob())

    fun emitAction(action: InterestAction) {
        scope.launch {
            actionFlow.emit(action)
        }
    }
}
