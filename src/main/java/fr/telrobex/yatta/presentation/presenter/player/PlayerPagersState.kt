/*
 * Models whether the player page shows its pagers: Absent shows none, and Present carries two
 * titles, two video lists and a live flag.
 */
package fr.telrobex.yatta.presentation.presenter.player

import fr.telrobex.yatta.domain.content.Video

sealed class PlayerPagersState {
    object Absent : PlayerPagersState()

    data class Present(
        val firstTitle: String,
        val secondTitle: String,
        val firstPlaylist: List<Video>,
        val secondPlaylist: List<Video>,
        val isLive: Boolean
    ) : PlayerPagersState()
}
