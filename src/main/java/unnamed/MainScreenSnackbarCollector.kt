/*
 * Collects every UiEvent from the shared EventHub stream and handles each one in turn. Any visible
 * snackbar is dismissed first. Snackbar events go to the SnackbarHostState, sheet updates are
 * written into the shared MutableState, and Navigate finishes the activity through the navigator.
 */
package unnamed

import android.app.Activity
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class MainScreenSnackbarCollector(
    private val snackbarHostState: SnackbarHostState,
    private val navigator: AppNavigator,
    private val activity: Activity,
    private val sheetState: MutableState<UiEvent.UpdateSheet?>,
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled, so it should run in
     * a scope that lives as long as the screen.
     */
    suspend operator fun invoke() {
        EventHub.instance.events().collect(SnackbarEventCollector(snackbarHostState, navigator, activity, sheetState))
    }

    private class SnackbarEventCollector(
        private val snackbarHostState: SnackbarHostState,
        private val navigator: AppNavigator,
        private val activity: Activity,
        private val sheetState: MutableState<UiEvent.UpdateSheet?>,
    ) : FlowCollector<UiEvent> {
        override suspend fun emit(value: UiEvent) {
            // Dismisses a snackbar still on screen, including one shown outside this collector, so
            // the new event replaces it instead of queuing behind it.
            snackbarHostState.currentSnackbarData?.dismiss()
            when (value) {
                is UiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(value)
                is UiEvent.UpdateSheet -> updateSheetState(sheetState, value)
                is UiEvent.ShowActionSnackbar -> {
                    // showSnackbar suspends until the snackbar is dismissed or its action is
                    // tapped, so later events wait here.
                    val result = snackbarHostState.showSnackbar(value)
                    // Runs the action's click handler, or dismisses the snackbar when there is none.
                    if (result == SnackbarResult.ActionPerformed)
                        value.action()?.onClick?.invoke() ?: snackbarHostState.currentSnackbarData?.dismiss()
                }
                is UiEvent.Navigate -> navigator.finishActivity(activity)
            }
        }
    }
}
