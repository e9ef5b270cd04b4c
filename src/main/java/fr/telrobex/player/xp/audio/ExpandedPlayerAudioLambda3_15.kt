/*
 * Holds an empty no-argument lambda; invoking it simply returns Unit.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_15 = {}
