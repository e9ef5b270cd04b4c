/*
 * Keeps a toggle's on/off state in a StateFlow that starts false and drives the view from it once
 * attached. setIsOn and toggle only change that state. On attach, coroutines in scope run the on
 * or off actions for each state value, pass the form's enabled flag to the callbacks, and send TAP
 * for each later change when tap handlers exist.
 */
package unnamed

import android.view.View
import androidx.annotation.CallSuper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

public abstract class BaseToggleLayoutModel<T : View, I : BaseToggleLayoutInfo>(
    viewInfo: I,
    internal val view: BaseViewModel<*, *, *>,
    private val formState: FormState,
    environment: ItemEnvironment,
    properties: ViewProperties
) : BaseViewModel<T, I, BaseViewModel.Callbacks>(viewInfo, environment, properties) {

    private val _isOnFlow = MutableStateFlow(false)
    public val isOnFlow: StateFlow<Boolean> = _isOnFlow.asStateFlow()

    /**
     * Runs onToggleOn actions for true and onToggleOff actions for false; e.g. toggle() from false
     * emits true and runs onToggleOn.
     */
    private fun applyToggleState(isOn: Boolean) {
        runActions(
            when (isOn) {
                true -> viewInfo.onToggleOn
                false -> viewInfo.onToggleOff
            }.actions
        )
    }

    internal fun setIsOn(isChecked: Boolean) {
        // StateFlow emits nothing when the new value equals the current one, so setIsOn(true)
        // while already on reruns no actions and sends no TAP.
        _isOnFlow.update { isChecked }
    }

    internal fun toggle() {
        _isOnFlow.update { !it }
    }

    @CallSuper
    override fun onViewAttached(view: T) {
        super.onViewAttached(view)

        // Report a tap only when tap handlers are set
        if (viewInfo.eventHandlers.hasTapHandler()) {
            // StateFlow hands its current value to a new collector at once, so drop(1) skips it
            // and a TAP is sent only for each later change.
            scope.launch {
                isOnFlow
                    .drop(1)
                    .collect {
                        sendEvent(EventHandler.Type.TAP)
                    }
            }
        }

        scope.launch {
            formState
                .data
                .collect { state ->
                    callbacks?.setEnabled(state.isEnabled)
                }
        }

        // Collecting also gets the current value at once, so attaching runs the actions of the
        // present state before any change, e.g. the off actions if the state is still false.
        scope.launch {
            isOnFlow.collect { isOn ->
                applyToggleState(isOn = isOn)
            }
        }
    }
}
