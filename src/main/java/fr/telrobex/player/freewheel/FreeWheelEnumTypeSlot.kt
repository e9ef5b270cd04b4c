/*
 * Ties each ad roll type to the slot name string it carries.
 */
package fr.telrobex.player.freewheel

enum class FreeWheelEnumTypeSlot(val value: String) {
    PREROLL("pre_slot"),
    MIDROLL("mid_slot"),
    PAUSEROLL("pause_slot")
}
