/*
 * Watches login events and, once the user is authenticated from the reassurance step, advances the
 * event state and then shows a welcome dialog. The event flow becomes LiveData observed with the
 * view's lifecycle owner, so delivery follows that lifecycle.
 */
package fr.telrobex.login.app.design.molecule.dialog

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.asLiveData
import fr.telrobex.login.app.view.ui.event.LoginEventViewModel
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState

object LoginDialogObserver {
    fun observe(
        viewLifecycleOwner: LifecycleOwner,
        viewModelLogin: LoginEventViewModel,
        context: Context
    ) {
        viewModelLogin.events.asLiveData().observe(viewLifecycleOwner) { event ->
            event?.let {
                val eventState = it
                // Only this state triggers the dialog; every other event is ignored.
                if (eventState == EventState.AUTHENTICATED_AT_REASSUREMENT) {
                    displayWelcomeDialog(context, viewModelLogin)
                }
            }
        }
    }

    private fun displayWelcomeDialog(context: Context, viewModelLogin: LoginEventViewModel) {
        // The state is advanced immediately, before the delayed dialog appears.
        notifyUserIsAuthenticated(viewModelLogin)
        // The dialog is shown 500 ms later on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            DialogHelper.displayWelcomeDialog(context)
        }, 500)
    }

    private fun notifyUserIsAuthenticated(viewModelLogin: LoginEventViewModel) {
        viewModelLogin.updateNextEvent(
            EventDisplayState(
                currentState = EventState.AUTHENTICATED_AT_KEEP_ME_LOOGED
            )
        )
    }
}
