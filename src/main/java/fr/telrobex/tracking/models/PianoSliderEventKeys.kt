/*
 * Enum giving slider and banner event names their string values.
 */
package fr.telrobex.tracking.models

enum class PianoSliderEventKeys(val value: String) {
    SLIDER_VIGNETTE("vignette"),
    SLIDER_SEE_MORE("voir_tout"),
    BANNER_EVENT("entree_evenement"),
    BODY("body")
}
