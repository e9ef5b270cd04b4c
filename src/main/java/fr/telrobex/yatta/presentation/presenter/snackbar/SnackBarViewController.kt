/*
 * Keeps one saved copy of an activity snackbar so it can be hidden for another message and shown
 * again later. Each hide with the snackbar visible replaces that copy. A restore leaves it in
 * place.
 */
package fr.telrobex.yatta.presentation.presenter.snackbar

import android.widget.TextView
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarHelper
import fr.telrobex.yatta.R

class SnackBarViewController(
    private val snackBarActivity: SnackBarComponent
) {
    /**
     * These saved fields are not cleared on restore, so a later restore while the snackbar is
     * hidden shows the same text again.
     */
    private var snackBarActivityType: SnackBarHelper.SnackBarType? = null
    private var snackBarActivityTitle: String? = null
    private var snackBarActivityOnHideDelegate: (() -> Unit)? = null

    // Remembers the visible snackbar's text, type and hide callback before hiding it
    fun hideAndSaveActivitySnackBarState() {
        // When nothing is visible, any earlier saved state is kept unchanged.
        if (!snackBarActivity.isVisible) return

        val textView = snackBarActivity.findViewById<TextView>(R.id.snackbar_text)
        snackBarActivityTitle = textView?.text.toString()
        snackBarActivityType = snackBarActivity.type
        snackBarActivityOnHideDelegate = snackBarActivity.onHideDelegate
        // The callback is detached before the hide and reattached only in
        // setPreviousActivitySnackBarState.
        snackBarActivity.onHideDelegate = null
        snackBarActivity.hideWithNoDelay()
    }

    fun setPreviousActivitySnackBarState() {
        // Nothing happens unless a type and a non-empty title were saved and the snackbar is
        // hidden now, so if another snackbar is showing at that point it is not replaced.
        if (snackBarActivityType != null
            && !snackBarActivityTitle.isNullOrEmpty()
            && !snackBarActivity.isVisible
        ) {
            snackBarActivity.onHideDelegate = snackBarActivityOnHideDelegate
            snackBarActivity.showWithType(
                snackBarActivityType!!,
                snackBarActivityTitle!!
            )
        }
    }
}
