/*
 * Provides a callback that accepts a Boolean value and ignores it.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_11 = { it: Boolean -> }
