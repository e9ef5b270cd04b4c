/*
 * Provides a callback that accepts a Boolean and does nothing with it.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_8 = { it: Boolean -> }
