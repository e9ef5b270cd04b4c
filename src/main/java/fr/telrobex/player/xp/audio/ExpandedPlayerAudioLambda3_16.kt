/*
 * Provides a no-argument callback whose body is empty, doing nothing.
 */
package fr.telrobex.player.xp.audio

internal val ExpandedPlayerAudioLambda3_16 = {  }
