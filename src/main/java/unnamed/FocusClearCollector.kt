package unnamed

import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * A custom flow collector for managing focus clearance within a specific `FocusManager` context.
 *
 * Intended to be used in scenarios where automatically clearing focus is required
 * when a certain condition is satisfied.
 *
 * @param focusManager The `FocusManager` responsible for managing the clearance of focus.
 */
class FocusClearCollector(
    private val focusManager: FocusManager,
) : FlowCollector<Boolean> {

    /**
     * Clears focus when the provided condition is true.
     *
     * @param isScrolling A boolean indicating whether an action such as scrolling is in progress.
     */
    suspend fun clearFocusIfTrue(isScrolling: Boolean) {
        // Only true clears focus. False, which is emitted when a scroll ends, leaves focus as it
        // is.
        if (isScrolling) {
            focusManager.clearFocus()
        }
    }

    /**
     * Delegating here lets the instance be passed directly to collect.
     */
    override suspend fun emit(value: Boolean) {
        clearFocusIfTrue(value)
    }
}
