/*
 * Eco mode tracking events: ENABLE_DISABLE and LAYOUT_DISPLAYED carry an enable flag, while
 * WIFI_SETTING carries nothing.
 */
package fr.telrobex.player.tracking.tracker

sealed class EcoModeEventType {
    class ENABLE_DISABLE(val enable: Boolean) : EcoModeEventType()

    class LAYOUT_DISPLAYED(val enable: Boolean) : EcoModeEventType()

    data object WIFI_SETTING : EcoModeEventType()
}
