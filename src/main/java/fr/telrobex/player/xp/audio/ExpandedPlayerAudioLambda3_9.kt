/*
 * Holds a no-argument callback that returns Unit without doing anything.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_9 = {}
