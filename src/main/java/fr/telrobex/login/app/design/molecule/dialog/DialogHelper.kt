/*
 * Builds and shows modal dialogs from inflated layouts. showDialog fills the title, message and
 * button text from string resources, and wires the button to onValidateClick and the close icon
 * and cancellation to onCloseClick. displayConditionAgeDialog and displayWelcomeDialog pass fixed
 * strings and no callbacks, so each close path only dismisses. When
 * LoginManager.loginTheme.isFtvApp is true, the welcome dialog uses a separate layout built by
 * showNewDesignDialog.
 */
package fr.telrobex.login.app.design.molecule.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.R
import fr.telrobex.login.core.LoginManager

internal object DialogHelper {


    /**
     * onCloseClick runs exactly once per close path: from the cancel listener for outside taps or
     * back, or from the close icon. onValidateClick runs before the dialog is dismissed.
     */
    private fun showDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        @StringRes titleButton: Int,
        onCloseClick: () -> Unit = {},
        onValidateClick: () -> Unit = {}
    ) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.ftv_login_dialog, null)
        val dialogBuilder = AlertDialog.Builder(context, R.style.loginAlertDialog)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.ftv_login_dialog_background)
        alertDialog.setCanceledOnTouchOutside(true)
        // Cancellation covers outside taps and the back key. A plain dismiss() does not reach this
        // listener, which is why the close icon calls onCloseClick itself.
        alertDialog.setOnCancelListener {
            onCloseClick()
        }

        val dialogTitleTextView = dialogView.findViewById<TextView>(R.id.dialogTitleTextView)
        // Each lookup is null-safe, so if the inflated layout lacks an id, that part is left unset
        // instead of crashing.
        dialogTitleTextView?.text = context.getString(title)

        val dialogMessageTextView = dialogView.findViewById<TextView>(R.id.dialogMessageTextView)
        dialogMessageTextView?.text = context.getString(message)

        val dialogButton = dialogView.findViewById<MaterialButton>(R.id.dialogButton)
        dialogButton?.apply {
            text = context.getString(titleButton)
            setOnClickListener {
                onValidateClick()
                alertDialog.dismiss()
            }
        }

        val dialogCloseImageView = dialogView.findViewById<AppCompatImageView>(R.id.dialogCloseImageView)
        dialogCloseImageView?.setOnClickListener {
            onCloseClick()
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    fun displayConditionAgeDialog(context: Context) {
        showDialog(
            context,
            title = R.string.ftv_login_login_dialog_title_years,
            message = R.string.ftv_login_login_dialog_message_years,
            titleButton = R.string.ftv_login_close_button,
        )
    }

    fun displayWelcomeDialog(context: Context) {
        // The theme flag decides which layout and strings path the welcome message takes.
        if (LoginManager.loginTheme.isFtvApp) {
            showNewDesignDialog(context)
        } else {
            showDialog(
                context,
                title = R.string.ftv_login_login_dialog_title_welcome,
                message = R.string.ftv_login_login_dialog_message_welcome,
                titleButton = R.string.ftv_login_close_button,
            )
        }
    }

    /**
     * Uses fixed welcome strings and takes no callbacks. The button keeps its text from the
     * layout, and every close path only dismisses.
     */
    private fun showNewDesignDialog(context: Context) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.ftv_login_dialog_new_design, null)
        val dialogBuilder = AlertDialog.Builder(context, R.style.loginAlertDialog)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.ftv_login_dialog_background)
        alertDialog.setCanceledOnTouchOutside(true)
        // An empty cancel listener: there is nothing to report when the dialog is cancelled.
        alertDialog.setOnCancelListener {}

        val dialogTitleTextView = dialogView.findViewById<TextView>(R.id.dialogTitleTextView)
        dialogTitleTextView?.text = context.getString(R.string.ftv_login_login_dialog_title_welcome)

        val dialogMessageTextView = dialogView.findViewById<TextView>(R.id.dialogMessageTextView)
        dialogMessageTextView?.text = context.getString(R.string.ftv_login_login_dialog_message_welcome)

        val dialogButton = dialogView.findViewById<Button>(R.id.dialogCloseButton)
        dialogButton?.apply {
            setOnClickListener {
                alertDialog.dismiss()
            }
        }

        val dialogCloseImageView = dialogView.findViewById<AppCompatImageView>(R.id.dialogCloseImageView)
        dialogCloseImageView?.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

}
