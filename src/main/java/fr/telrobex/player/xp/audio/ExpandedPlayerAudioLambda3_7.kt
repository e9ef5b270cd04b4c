/*
 * Supplies a no-argument lambda with an empty body and no effect.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_7 = {}
