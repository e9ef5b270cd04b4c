/*
 * A Boolean function that reruns the tablet check on its context each call.
 */
package fr.telrobex.player.ui.views

import android.content.Context

import fr.telrobex.player.util.DeviceUtil

internal class IsTabletInitializer(
    private val context: Context
) : () -> Boolean {
    override fun invoke(): Boolean {
        return DeviceUtil.isTabletDevice(context)
    }
}
