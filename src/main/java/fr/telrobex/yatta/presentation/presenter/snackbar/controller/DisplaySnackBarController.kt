/*
 * Shows a rounded card snackbar on the main screen after clearing any regular or card snackbar
 * already on screen, but only when checkIfShowSnackbar allows it. That check casts the context to
 * MainActivity, so the controller must be built with that activity. Each button runs the caller's
 * optional action and then hides the card with a delay.
 */
package fr.telrobex.yatta.presentation.presenter.snackbar.controller

import android.content.Context
import fr.telrobex.login.app.design.molecule.snackbar.FtvSnackBarIcon
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.snackBarRoundedGeneric
import fr.telrobex.yatta.presentation.internal.Deeplinks
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.MyDownloadedVideoTabFragment

class DisplaySnackBarController(private val context: Context) {

    fun showSnackBar(
        mainFragmentSnackBarRegular: SnackBarComponent,
        mainFragmentSnackBarCard: SnackBarComponent,
        icon: Int,
        leftButtonTxt: String?,
        rightButtonTxt: String,
        message: String,
        leftButtonClick: (() -> Unit)?,
        rightButtonClick: (() -> Unit)?,
        hasAutoDismiss: Boolean,
    ) {
        // When the check refuses, nothing is hidden or shown, so any snackbar already on screen
        // stays as it is.
        if (checkIfShowSnackbar()) {
            // Both components are hidden at once so the new card does not show on top of an older
            // snackbar.
            mainFragmentSnackBarRegular.hideWithNoDelay()
            mainFragmentSnackBarCard.hideWithNoDelay(true)
            mainFragmentSnackBarCard.snackBarRoundedGeneric(
                message,
                leftButtonTxt,
                rightButtonTxt,
                {
                    leftButtonClick?.invoke()
                    mainFragmentSnackBarCard.hideWithDelay()
                },
                {
                    rightButtonClick?.invoke()
                    mainFragmentSnackBarCard.hideWithDelay()
                },
                {},
                FtvSnackBarIcon.IconCustom(icon),
                hasAutoDismiss
            )
        }
    }

    // Not shown when opened from the my-videos deeplink, nor while the visible downloads tab is on its first page.
    private fun checkIfShowSnackbar(): Boolean {
        // The cast throws ClassCastException if the controller was built with any other Context.
        val fragments = (context as MainActivity).supportFragmentManager.fragments
        val myVideosFragment = fragments.firstOrNull {
            it.isVisible && it is MyDownloadedVideoTabFragment
        }

        // The deeplink test wins over the tab state, so a visible tab on page 2 still yields false
        // here.
        if (context.intent.action == Deeplinks.MY_VIDEOS.path) {
            return false
        }

        // No visible MyDownloadedVideoTabFragment gives true. A visible one with pageSelected 0
        // gives false. A visible one with pageSelected 1 gives true.
        return myVideosFragment == null || (myVideosFragment as MyDownloadedVideoTabFragment).viewModel.pageSelected != 0
    }
}
