package fr.telrobex.yatta.presentation.presenter.player

import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.presentation.view.fragment.player.PlayerSliderItem

// Video playlists always get a title item; live ones only when no pager shows it.
internal fun List<PlayerSliderItem>.addTitle(
    playlist: Section.Playlist,
    isPagerPresent: Boolean
): List<PlayerSliderItem> {
    // The title goes last. A pager already showing a live title suppresses the duplicate. Other
    // types pass through.
    return if (playlist.type == PlaylistType.VIDEOS || (playlist.type == PlaylistType.LIVE && !isPagerPresent)) {
        this + PlayerSliderItem.Title(playlist.label)
    } else {
        this
    }
}
