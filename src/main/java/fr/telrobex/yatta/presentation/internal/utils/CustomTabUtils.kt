/*
 * Opens outside pages and the store listing from any Context. The fixed help and legal pages go
 * through openCustomTab, which shows a Custom Tab with the page title and a colored toolbar.
 * openStore and startPlayStoreIntent both try the store app first and fall back to the web
 * listing. The first catches ActivityNotFoundException; the second checks beforehand that an app
 * can handle the intent and otherwise uses a Custom Tab.
 */
package fr.telrobex.yatta.presentation.internal.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import fr.telrobex.yatta.R

object CustomTabUtils {


    private val updateAppUri: Uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")

    @JvmStatic
    fun openHelp( context: Context) {
        openCustomTab(context, "https://www.broadcaster.example/aide-et-contact/")
    }

    @JvmStatic
    fun openCGU( context: Context) {
        openCustomTab(context, "https://www.broadcaster.example/cgu")
    }

    @JvmStatic
    fun openLegalMention( context: Context) {
        openCustomTab(context, "https://www.broadcaster.example/mentions-legales")
    }

    @JvmStatic
    fun openPrivacy(context: Context) {
        openCustomTab(context, "https://www.broadcaster.example/groupe/confidentialite")
    }

    @JvmStatic
    fun openCustomTab(context: Context, url: String?) {
        val builder = CustomTabsIntent.Builder()
        // The color is resolved through the given Context, so it follows that Context's theme and
        // configuration.
        val color = ContextCompat.getColor(context, R.color.colorPrimaryDark)
        // set toolbar color and/or setting custom actions before invoking build()
        builder.setToolbarColor(color)
        builder.setShowTitle(true)
        // Once ready, call CustomTabsIntent.Builder.build() to create a CustomTabsIntent
        val customTabsIntent = builder.build()
        // and launch the desired Url with CustomTabsIntent.launchUrl()
        customTabsIntent.launchUrl(context, Uri.parse(url))
    }

    @JvmStatic
    fun openStore(context: Context) {
        val uri: Uri = Uri.parse("market://details?id=" + "com.example.app")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store activity out of the history stack once the user leaves it.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "http://play.google.com/store/apps/details?id=" + "com.example.app"
                    )
                )
            )
        }
    }

    @JvmStatic
    fun startPlayStoreIntent(context: Context) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            updateAppUri
        )

        // NEW_TASK lets this start from a Context that is not an Activity, such as the
        // application.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Checking up front whether an app can handle the intent avoids relying on the exception
        // path that openStore uses.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            openCustomTab(context, "https://play.google.com/store/apps/details?id=com.example.app")
        }
    }
}
