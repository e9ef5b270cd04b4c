package fr.telrobex.player.ui.views

import android.view.View
import fr.telrobex.player.manager.EventsManager
import fr.telrobex.player.ui.UiManager
import fr.telrobex.player.ui.display.HighlightLocation
import fr.telrobex.player.webservice.model.highlights.Highlight

/**
 * Bridges highlight UI callbacks to the controller view and forwards each one to the events
 * manager.
 */
internal fun highlightViewListener(
    eventsManager: EventsManager,
    controllerView: FtvControllerView
): HighlightView.Listener = object : HighlightView.Listener {
    override fun onHighlightDisplayed(highlightLocation: HighlightLocation?) =
        eventsManager.onHighlightDisplayed(highlightLocation!!)

    /**
     * Click on a highlight tile:
     * - Seek to highlight
     * - Show the seekbar group temporarily
     *
     * @param highlight Highlight clicked
     */
    override fun onHighlightTileClicked(
        highlight: Highlight,
        highlightLocation: HighlightLocation?
    ) {
        // The seek is offset by the server delay so playback lands on the highlighted moment.
        controllerView.seekTo(
            highlight.highlightedAt,
            controllerView.highlightServerDelay,
            UiManager.SeekMode.HIGHLIGHT
        )
        // The seekbar group is revealed only temporarily, so the user sees where the seek landed.
        controllerView.setVisibilityTemporarilyForSeekbarGroup(View.VISIBLE)
        eventsManager.onHighlightTileClicked(highlightLocation!!)
    }

    /**
     * Highlight tiles shown:
     * - Hide the seekbar group and the live preview
     * - When opened by a click on the pin, show the controllers
     */
    override fun onHighlightTileShown(fromClick: Boolean) {
        // Tiles replace the seekbar area while shown, so the seekbar group and the live preview
        // are hidden.
        controllerView.setVisibilityTemporarilyForSeekbarGroup(View.GONE)

        controllerView.livePreviewView.hide()

        // Controls are shown and the pin click is reported only when a click opened the tiles.
        if (fromClick) {
            controllerView.show(true)
            eventsManager.onHighlightPinClicked()
        }
    }

}
