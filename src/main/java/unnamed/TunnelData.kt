/*
 * Holds a list of tunnel videos and the selected video's id, if any.
 */
package unnamed

import fr.telrobex.player.xp.options.replay.tunnel.TunnelItem

data class TunnelData(val videos: List<TunnelItem>, val selectedVideoId: String?)
