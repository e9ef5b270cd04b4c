/*
 * Relaunches the app from its leanback launch activity in a new task, then ends the current
 * process.
 */
package fr.telrobex.androidtv.extension

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

fun Context.restartApp() {
    val pm: PackageManager = packageManager
    // The !! throws if the package declares no leanback launch intent.
    val intent = pm.getLeanbackLaunchIntentForPackage(packageName)!!
    val restartIntent =
        Intent.makeRestartActivityTask(intent.component)
    restartIntent.setPackage(packageName)
    startActivity(restartIntent)
    Runtime.getRuntime().exit(0)
}
