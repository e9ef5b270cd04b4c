/*
 * Provides a no-argument lambda whose invocation performs no work at all.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_3 = {}
