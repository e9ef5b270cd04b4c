/*
 * Declares one internal function with an empty body that ignores its Float argument.
 */
package fr.telrobex.player.xp.audio

internal fun ExpandedPlayerAudioGroup2Lambda13(value: Float) {
}
