/*
 * Shows a bundled HTML asset in a cancelable dialog: a WebView is created, pointed at the asset
 * URL and set as the dialog's content, with one OK button whose null listener just closes it.
 */
package fr.telrobex.yatta.presentation.internal.utils

import android.app.AlertDialog
import android.content.Context
import android.webkit.WebView
import fr.telrobex.yatta.R

object AssetsHtmlUtils {

    fun openLicensesInDialog(context: Context) {
        openHtmlAssetInDialog(context, "file:///android_asset/html/licenses.html")
    }

    fun openHtmlAssetInDialog(context: Context, path: String) {
        val webView = WebView(context)
        webView.loadUrl(path)
        val alertDialog = AlertDialog.Builder(context, R.style.YattaAlertDialog)
        alertDialog.setView(webView)
        alertDialog.setPositiveButton(context.getString(android.R.string.ok), null)
        alertDialog.setCancelable(true)
        alertDialog.show()
    }
}
