/*
 * Holds a no-argument lambda that does nothing and returns Unit.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_5 = {}
