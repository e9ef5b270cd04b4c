/*
 * Declares one internal function with an empty body that ignores its Boolean argument.
 */
package fr.telrobex.player.xp.audio

internal fun ExpandedPlayerAudioGroup2Lambda11(value: Boolean) {
}
