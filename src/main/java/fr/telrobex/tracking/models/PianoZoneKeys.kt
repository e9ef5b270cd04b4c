/*
 * Enum holding the string key for the sticky tracking zone.
 */
package fr.telrobex.tracking.models

enum class PianoZoneKeys(val value: String) {
    ZONE_STICKY("sticky")
}
