/*
 * Opens a URL in a Custom Tab whose toolbar, navigation bar and divider use the player's toolbar
 * color, and falls back to a plain view intent if building or launching the tab throws.
 */
package fr.telrobex.player.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import fr.telrobex.player.R

internal object IntentUtil {
    fun openUrl(context: Context?, url: String) {
        context?.let {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Nothing is opened when the context is null or when no installed activity can handle
            // the URL.
            if (intent.resolveActivity(it.packageManager) != null) {
                try {
                    val customTabsIntent = CustomTabsIntent.Builder()
                            .setDefaultColorSchemeParams(
                                    CustomTabColorSchemeParams.Builder()
                                            .setToolbarColor(ContextCompat.getColor(it, R.color.ftv_player_custom_tabs_toolbar))
                                            .setNavigationBarColor(ContextCompat.getColor(it, R.color.ftv_player_custom_tabs_toolbar))
                                            .setNavigationBarDividerColor(ContextCompat.getColor(it, R.color.ftv_player_custom_tabs_toolbar))
                                            .build()
                            )
                            .build()
                    // CustomTabsClient.getPackageName returns null when no browser supporting
                    // Custom Tabs is found, so a package is only pinned when one exists.
                    val packageName = CustomTabsClient.getPackageName(it, null)
                    if (packageName != null) {
                        intent.setPackage(packageName)
                    }
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    customTabsIntent.launchUrl(it, Uri.parse(url))
                } catch (e: Exception) {
                    // The fallback adds FLAG_ACTIVITY_NEW_TASK because the context may not be an
                    // Activity, and starting an activity from such a context requires a new task.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.startActivity(intent)
                }
            }
        }
    }
}
