/*
 * Supplies a no-argument lambda that returns Unit without any side effect.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_18 = {}
