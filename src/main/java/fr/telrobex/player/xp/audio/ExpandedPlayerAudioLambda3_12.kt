/*
 * Holds a no-argument lambda that performs no action and returns Unit.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_12 = {}
