package fr.telrobex.yatta.presentation.view.views.settings

import fr.telrobex.yatta.domain.device.Device

/**
 * SettingsView.
 */
interface SettingsView {
    /**
     * Render debug preference screen in the UI.
     */
    fun displayDebugPreference(device: Device?)
}
