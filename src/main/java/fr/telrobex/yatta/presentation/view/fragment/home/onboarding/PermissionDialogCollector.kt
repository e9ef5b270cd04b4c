/*
 * Forwards each boolean the collected flow emits to a private helper, which starts a
 * POST_NOTIFICATIONS request through the launcher the screen supplied; false values do nothing.
 */
package fr.telrobex.yatta.presentation.view.fragment.home.onboarding

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import kotlinx.coroutines.flow.FlowCollector

/** Requests the notification permission each time the view model emits true. */
class PermissionDialogCollector(
    private val launcher: ManagedActivityResultLauncher<String, Boolean>
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        requestNotificationPermission(value)
    }

    private fun requestNotificationPermission(value : Boolean) {
        if (value) {
            // The grant result arrives through the callback the launcher was created with, not
            // here.
            launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
