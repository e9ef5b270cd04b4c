/*
 * Provides a callback that takes a Float and discards it unchanged.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_13 = { it: Float -> }
