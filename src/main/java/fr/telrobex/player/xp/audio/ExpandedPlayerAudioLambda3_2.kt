/*
 * Holds a no-argument callback with an empty body that does nothing.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_2 = {}
