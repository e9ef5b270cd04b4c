/*
 * Suspends collecting the controller's snackbar events, handing each to a SnackbarCollector that
 * shows it on host.
 */
package fr.telrobex.androidtv.main

import androidx.compose.material3.SnackbarHostState
import fr.telrobex.androidtv.main.snackbar.SnackbarController

suspend fun collectSnackbarEvents(
    controller: SnackbarController,
    host: SnackbarHostState,
) {
    controller.event.collect(SnackbarCollector(host))
}
