package fr.telrobex.tracking.models

/**
 * Pairs each event kind with its event name string, held in value.
 */
enum class PianoEventKeys(val value: String) {
    CLICK("click.action"),
    SCREEN("publisher.impression"),
    LOGIN("login")
}
