/*
 * Supplies an empty no-argument callback that returns Unit when called.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_4 = {}
