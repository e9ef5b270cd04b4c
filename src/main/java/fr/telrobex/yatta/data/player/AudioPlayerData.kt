/*
 * Player details; every field is optional and defaults to null.
 */
package fr.telrobex.yatta.data.player

data class AudioPlayerData(
    val podcastId: String? = null,
    val programTitle: String? = null,
    val trackTitle: String? = null,
    val imageUrl: String? = null
)
