/*
 * Holds one video's offline download state, optionally with progress and downloaded byte count.
 */
package fr.telrobex.player.offline.model

data class FtvOfflineUpdate(
    val videoId: String,
    val state: FtvOfflineState,
    val progress: Int? = null,
    val downloadedBytes: Long? = null,
)
