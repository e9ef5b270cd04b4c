/*
 * Vendors whose consent a CmpWrapper can look up or check.
 */
package fr.telrobex.cmp

public enum class Vendors {
    Adjust,
    Mediarithmics,
    Evdevio,
    Lorrovia,
    ATInternet,
    Youbora,
    Estat,
    Bouygues,
    Spideo
}
