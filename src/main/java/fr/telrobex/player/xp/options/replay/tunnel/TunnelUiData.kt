package fr.telrobex.player.xp.options.replay.tunnel

/**
 * Represents the full UI state of the tunnel.
 *
 * @param items A list of items to display in the tunnel
 * @param isUiEnabled Indicates whether the UI interactions are enabled
 * @param title A title of the tunnel
 * @param selectedItemId The identifier of the item that is currently selected, if any
 */
data class TunnelUiData(
    val items: List<TunnelItem>?,
    val isUiEnabled: Boolean,
    val title: String?,
    val selectedItemId: String?,
)
