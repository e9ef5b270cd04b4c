package fr.telrobex.yatta.presentation.view.common

import android.content.Context
import fr.telrobex.yatta.presentation.view.common.extensions.isLandscape
import fr.telrobex.yatta.presentation.view.common.extensions.isPortrait

/**
 * Device form and orientation checks of the View screens (written from their callers: `isTablet()`,
 * `isPortrait(context)`, `isLandscape(context)`), on the checks `DeviceUtils` and the screen extensions hold.
 */
object FtvUtils {
    fun isTablet(): Boolean = DeviceUtils.isLargeScreen()

    fun isPortrait(context: Context): Boolean = context.isPortrait()

    fun isLandscape(context: Context): Boolean = context.isLandscape()
}
