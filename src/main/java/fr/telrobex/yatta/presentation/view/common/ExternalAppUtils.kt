package fr.telrobex.yatta.presentation.view.common

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Hands work over to other apps installed on the device (the mail client).
 */
object ExternalAppUtils {

    private val mailToUri: Uri = Uri.parse("mailto:")

    fun isMailClientPresent(context: Context): Boolean =
        Intent(Intent.ACTION_SENDTO, mailToUri).resolveActivity(context.packageManager) != null

    /**
     * Opens the mail client on a new message to [email] with [subject].
     */
    fun sendEmail(context: Context, subject: String, email: String) {
        val intent = Intent(Intent.ACTION_SENDTO, mailToUri).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
