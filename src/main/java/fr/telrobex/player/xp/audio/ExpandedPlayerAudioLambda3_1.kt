/*
 * Provides a no-argument callback that does nothing when invoked.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_1 = {}
