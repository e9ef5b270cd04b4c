/*
 * Relaunches the app's launch activity in a new task, then ends the current process.
 */
package fr.telrobex.yatta.presentation.utils

import android.content.Context
import android.content.Intent

fun Context.restartApp() {
    val packageManager = this.packageManager
    val intent = packageManager.getLaunchIntentForPackage(packageName)
    // Throws if the package has no launch intent.
    val componentName = intent!!.component
    val mainIntent = Intent.makeRestartActivityTask(componentName)
    mainIntent.setPackage(packageName)
    startActivity(mainIntent)
    Runtime.getRuntime().exit(0)
}
