/*
 * Names two consent states, ENABLED and EXEMPTED, as enum constants.
 */
package fr.telrobex.maxwell.models

enum class UserConsent {
    ENABLED,
    EXEMPTED
}
