/*
 * Card accessibility kinds, each carrying a French label string.
 */
package fr.telrobex.yatta.design.molecule.displayable

enum class AccessibilityCardType(val value: String) {
    LIVE_ON("En direct sur"),
    VIDEO_PROGRESS("progression de la video"),
    DURATION("durée"),
    BUTTON("bouton")
}
