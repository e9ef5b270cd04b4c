/*
 * Shows an error-style alert snackbar inside a container, with a close button and, when a link is
 * given, an action button that opens that link. Both buttons pass a label string to the caller's
 * callback and set the application-wide hasShownAlertSnackbar flag. They then fade the snackbar
 * out over 300 ms before hiding it and collapsing the container. The container is made visible
 * before the snackbar is filled in.
 */
package fr.telrobex.yatta.presentation.presenter.snackbar.controller

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.snackbarError
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.hasShownAlertSnackbar
import androidx.core.view.isVisible

class KidnappingSnackbarController {

    fun displayAlertKidnapping(
        homeSnackbarContainer: ViewGroup,
        homeSnackbar: SnackBarComponent,
        title: String,
        linkUrl: String?,
        onValidate: (String) -> Unit,
        onCancel: (String) -> Unit
    ) {
        val context = homeSnackbar.context
        // The close handler reports the closing-button label to onCancel, then fades the snackbar
        // out.
        val onCancelClick: () -> Unit = {
            onCancel(context.getString(R.string.snackbar_closing_button))
            YattaApplication.hasShownAlertSnackbar = true
            homeSnackbar.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    // The views are hidden only when the fade ends, so the fade stays visible.
                    // GONE also frees the container's space in the layout.
                    override fun onAnimationEnd(animation: Animator) {
                        homeSnackbar.isVisible = false
                        homeSnackbarContainer.visibility = View.GONE
                    }
                })
        }
        // The action handler reports the action label to onValidate, opens the link if there is
        // one, and fades the snackbar out like the close handler.
        val onValidateClick: () -> Unit = {
            onValidate(context.getString(R.string.snackbar_action_button_kidnapping))
            YattaApplication.hasShownAlertSnackbar = true
            linkUrl?.let {
                // An ACTION_VIEW intent lets whichever installed app handles the URL open it. If
                // no app can handle it, startActivity throws ActivityNotFoundException.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(it)
                ContextCompat.startActivity(homeSnackbar.context, intent, null)
            }
            homeSnackbar.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        homeSnackbar.isVisible = false
                        homeSnackbarContainer.visibility = View.GONE
                    }
                })
        }
        // The container must be visible first, or the snackbar inside it would not appear.
        homeSnackbarContainer.visibility = View.VISIBLE
        homeSnackbar.snackbarError(
            title,
            context.getString(R.string.snackbar_closing_button),
            null,
            linkUrl?.let { context.getString(R.string.snackbar_action_button_kidnapping) },
            onCancelClick,
            onValidateClick,
        )
    }
}
