/*
 * Declares one internal function with an empty body that ignores its TunnelItem argument.
 */
package fr.telrobex.player.xp.audio

import fr.telrobex.player.xp.options.replay.tunnel.TunnelItem

internal fun ExpandedPlayerAudioGroup2Lambda17(item: TunnelItem) {
}
