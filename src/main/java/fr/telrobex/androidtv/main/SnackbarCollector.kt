package fr.telrobex.androidtv.main

import androidx.compose.material3.SnackbarHostState
import fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar.SnackbarUiState
import kotlinx.coroutines.flow.FlowCollector

class SnackbarCollector(
    private val host: SnackbarHostState,
) : FlowCollector<SnackbarUiState> {

    /**
     * showSnackbar suspends until this snackbar is dismissed, so the next event waits.
     */
    override suspend fun emit(value: SnackbarUiState) {
        // Replace any snackbar still on screen with the new one
        host.currentSnackbarData?.dismiss()
        host.showSnackbar(value)
    }
}
