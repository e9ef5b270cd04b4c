/*
 * Defines a fixed table of snackbar presentations: each SnackBarType entry pairs an icon drawable
 * with View visibility constants for the snackBarVisible flag and for two buttons, optional string
 * resources for the button labels, and whether it closes by itself. The outer companion object
 * supplies the named constants the entries use, plus a helper that turns the two button
 * visibilities into one visibility.
 */
package fr.telrobex.login.app.design.molecule.snackbar

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.telrobex.login.app.R

class SnackBarHelper {

    /**
     * Each visibility field holds View.VISIBLE or View.GONE; in every entry a button's text is
     * NO_TEXT (null) exactly when that button is GONE.
     */
    enum class SnackBarType(
        @DrawableRes val ic: Int,
        val snackBarVisible: Int,
        val okButtonVisible: Int,
        @StringRes val okButtonText: Int?,
        val cancelButtonVisible: Int,
        @StringRes val cancelButtonText: Int?,
        val autoClosing: Boolean
    ) {
        /**
         * VALIDATION and INFORMATION are the only entries with autoClosing true; the other three
         * stay until dismissed.
         */
        VALIDATION(
            ic = R.drawable.ftv_login_ic_snackbar_validation,
            snackBarVisible = View.GONE,
            okButtonVisible = View.GONE,
            okButtonText = NO_TEXT,
            cancelButtonVisible = View.VISIBLE,
            cancelButtonText = R.string.ftv_login_snackbar_valid,
            autoClosing = AUTO_CLOSING_ANIMATED
        ),
        INFORMATION(
            ic = R.drawable.ftv_login_ic_snackbar_information,
            snackBarVisible = View.GONE,
            okButtonVisible = View.VISIBLE,
            okButtonText = R.string.ftv_login_snackbar_retry,
            cancelButtonVisible = View.VISIBLE,
            cancelButtonText = R.string.ftv_login_snackbar_closing,
            autoClosing = AUTO_CLOSING_ANIMATED
        ),
        WARNING(
            ic = R.drawable.ftv_login_ic_snackbar_alerte,
            snackBarVisible = View.GONE,
            okButtonVisible = View.GONE,
            okButtonText = NO_TEXT,
            cancelButtonVisible = View.VISIBLE,
            cancelButtonText = R.string.ftv_login_snackbar_closing,
            autoClosing = NO_AUTO_CLOSING
        ),
        /**
         * ERROR reuses WARNING's icon and adds a visible retry button.
         */
        ERROR(
            ic = R.drawable.ftv_login_ic_snackbar_alerte,
            snackBarVisible = View.GONE,
            okButtonVisible = View.VISIBLE,
            okButtonText = R.string.ftv_login_snackbar_retry,
            cancelButtonVisible = View.VISIBLE,
            cancelButtonText = R.string.ftv_login_snackbar_leave,
            autoClosing = NO_AUTO_CLOSING
        ),
        /**
         * ACTION is the only entry with snackBarVisible VISIBLE and both buttons GONE, so
         * getVisibilityFromChild returns GONE for it.
         */
        ACTION(
            ic = R.drawable.ftv_login_ic_snackbar_action,
            snackBarVisible = View.VISIBLE,
            okButtonVisible = View.GONE,
            okButtonText = NO_TEXT,
            cancelButtonVisible = View.GONE,
            cancelButtonText = NO_TEXT,
            autoClosing = NO_AUTO_CLOSING
        );

        companion object
    }

    companion object {

        /**
         * Returns GONE only when both buttons are GONE; for example, VALIDATION passes (GONE,
         * VISIBLE) and gets VISIBLE.
         */
        fun getVisibilityFromChild(okButtonVisible: Int, cancelButtonVisible: Int): Int =
            if (okButtonVisible == View.GONE && cancelButtonVisible == View.GONE) View.GONE else View.VISIBLE


        /**
         * Being null, this value makes okButtonText and cancelButtonText nullable Ints.
         */
        val NO_TEXT: Int? = null
        val NO_AUTO_CLOSING = false
        val AUTO_CLOSING_ANIMATED = true
    }
}
