package fr.telrobex.yatta.presentation.view.fragment.player

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import fr.telrobex.yatta.presentation.view.activity.LoginActivity

/**
 * Opens LoginActivity on the given destination through the launcher, so its result code (12 signed
 * in, 13 signed up) comes back to the player page that registered it.
 */
internal fun launchLoginActivity(
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    destination: LoginActivity.Companion.LoginDestination,
) {
    launcher.launch(LoginActivity.newIntent(context, destination))
}
