/*
 * Tags which kind of ad break an impression belongs to.
 */
package fr.telrobex.player.ads

enum class AdsType {
    PREROLL,
    MIDROLL,
    UNKNOWN
}
