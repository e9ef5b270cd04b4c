/*
 * Collects the view model's navigation events and acts on each in turn. GoToSignIn calls
 * launchLoginActivity with the given context and result launcher and the SIGN_IN destination.
 * ShowInterestsDialog is sent back to the view model to show the interests dialog. emit just
 * delegates to handleNavigationEvent, so either one can serve as the entry point.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import fr.telrobex.yatta.presentation.view.activity.LoginActivity
import kotlinx.coroutines.flow.FlowCollector

class NavigationEventCollector(
    private val viewModel: NewPlayerViewModel,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : FlowCollector<NewPlayerViewModel.NavigationEvent> {
    override suspend fun emit(value: NewPlayerViewModel.NavigationEvent) {
        handleNavigationEvent(navigationEvent = value)
    }

    suspend fun handleNavigationEvent(navigationEvent: NewPlayerViewModel.NavigationEvent) {
        when (navigationEvent) {
            is NewPlayerViewModel.NavigationEvent.GoToSignIn -> launchLoginActivity(
                context = context,
                launcher = launcher,
                destination = LoginActivity.Companion.LoginDestination.SIGN_IN,
            )
            is NewPlayerViewModel.NavigationEvent.ShowInterestsDialog ->
                viewModel.showInterestsDialog()
        }
    }
}
