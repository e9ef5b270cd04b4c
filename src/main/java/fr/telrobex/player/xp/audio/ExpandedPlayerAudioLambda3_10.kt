/*
 * Holds a no-argument lambda whose empty body returns Unit immediately.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_10 = {}
