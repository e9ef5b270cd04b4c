/*
 * Supplies a no-argument lambda whose call has no effect at all.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_14 = {}
