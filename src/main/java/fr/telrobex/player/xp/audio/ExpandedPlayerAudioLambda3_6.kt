/*
 * Provides a callback that takes an Int and ignores its value.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_6 = { it: Int -> }
