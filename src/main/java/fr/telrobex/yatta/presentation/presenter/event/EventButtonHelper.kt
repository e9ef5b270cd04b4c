package fr.telrobex.yatta.presentation.presenter.event

import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer

/**
 * Computes the state of the live button from a page's live playlist.
 */
class EventButtonHelper(private val itemTransformer: ProxyItemTransformer) {
    /**
     * OneLive is produced only for a one-item playlist whose item is a Video; MultipleLives is
     * produced for two or more items.
     */
    sealed class LiveButtonState {
        data class OneLive(val video: Video) : LiveButtonState()
        data class MultipleLives(val sectionTitle: String) : LiveButtonState()
        data object Absent : LiveButtonState()
    }

    sealed class EpgProgramButtonState {
        data class Present(val epgId: String) : EpgProgramButtonState()
        data object Absent : EpgProgramButtonState()
    }

    /**
     * Callers must pass a playlist with at least one item, because first() throws on an empty
     * list.
     */
    private fun resolveSingleLive(liveSlider: Section.Playlist) = liveSlider
        // Get the first item
        .items.first()
        // Map it
        .let { itemTransformer.transform(it) }
        // Keep it only if it is a video
        .let { content ->
            if (content is Video) {
                LiveButtonState.OneLive(content)
            } else {
                // A single item that does not transform into a Video hides the button; it never
                // falls back to MultipleLives.
                LiveButtonState.Absent
            }
        }

    fun getLiveButtonState(page: Page.DynamicPage): LiveButtonState {
        // Only the first LIVE playlist counts and later ones are ignored; a page without one gives
        // Absent.
        val liveSlider = page.collections
            // Keep only playlists
            .filterIsInstance<Section.Playlist>()
            // Get the first live playlist
            .firstOrNull { it.type == PlaylistType.LIVE }
            ?: return LiveButtonState.Absent

        return when {
            // If no item --> Absent
            liveSlider.items.isEmpty() -> LiveButtonState.Absent
            // If only 1 item --> that single item, if it is a video
            liveSlider.items.size == 1 -> resolveSingleLive(liveSlider)
            // Otherwise --> multiple lives, with the playlist's label
            else -> LiveButtonState.MultipleLives(liveSlider.label)
        }
    }

    /**
     * Same rules as the DynamicPage overload, applied to an event page's collections.
     */
    fun getLiveButtonState(page: Page.EventPage): LiveButtonState {
        val liveSlider = page.collections
            // Keep only playlists
            .filterIsInstance<Section.Playlist>()
            // Get the first live playlist
            .firstOrNull { it.type == PlaylistType.LIVE }
            ?: return LiveButtonState.Absent

        return when {
            // If no item --> Absent
            liveSlider.items.isEmpty() -> LiveButtonState.Absent
            // If only 1 item --> that single item, if it is a video
            liveSlider.items.size == 1 -> resolveSingleLive(liveSlider)
            // Otherwise --> multiple lives, with the playlist's label
            else -> LiveButtonState.MultipleLives(liveSlider.label)
        }
    }
}
