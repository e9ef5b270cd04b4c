/*
 * Declares one internal function with an empty body that takes no arguments.
 */
package fr.telrobex.player.xp.audio

internal fun ExpandedPlayerAudioGroup2Lambda12() {
}
