/*
 * Provides a callback that receives a TunnelItem and ignores it entirely.
 */
package fr.telrobex.player.xp.audio

import fr.telrobex.player.xp.options.replay.tunnel.TunnelItem

internal val ExpandedPlayerAudioLambda3_17 = { it: TunnelItem -> }
