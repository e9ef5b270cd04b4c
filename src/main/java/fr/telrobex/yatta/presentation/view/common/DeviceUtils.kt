package fr.telrobex.yatta.presentation.view.common

object DeviceUtils {
    /**
     * Process-wide flag that stays false until something sets it.
     */
    var isTablet: Boolean = false
}
