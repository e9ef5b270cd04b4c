/*
 * Holds cast videos plus a start index, defaulting to the first.
 */
package fr.telrobex.player.cast

class FtvCastTunnel(
    val videos: List<FtvCastVideo>,
    val startIndex: Int = 0,
)
