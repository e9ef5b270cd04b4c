/*
 * Holds two optional choice strings, both null unless they are supplied.
 */
package fr.telrobex.login.app.design.molecule.accessibility.radiobuttons

data class RadioAccessibilityContent(
    val firstChoice: String? = null,
    val secondChoice: String? = null,
)
