package fr.telrobex.tracking.models

/**
 * Holds the two menu event labels as strings in value.
 */
enum class PianoMenuEventKeys(val value: String) {
    EVENT_MENU_CLICK("entree_evenement"),
    EVENT_MENU_FEATURE("icone_menu_lateral")
}
