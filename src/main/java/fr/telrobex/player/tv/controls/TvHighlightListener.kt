/*
 * Passes highlight view events on to the player: a displayed highlight is reported to the
 * fragment's events manager, a tapped tile seeks the glue to that highlight, and showing the tiles
 * hides the metadata.
 */
package fr.telrobex.player.tv.controls

import fr.telrobex.player.ui.display.HighlightLocation
import fr.telrobex.player.ui.views.HighlightView
import fr.telrobex.player.webservice.model.highlights.Highlight

internal class TvHighlightListener(
    private val fragment: TvFtvPlayerControlsFragment,
    private val glue: TvFtvPlayerControlsFragment.TvPlaybackTransportControlGlue
) : HighlightView.Listener {
    override fun onHighlightDisplayed(highlightLocation: HighlightLocation?) {
        fragment.eventsManager?.onHighlightDisplayed(highlightLocation!!)
    }

    override fun onHighlightTileClicked(highlight: Highlight, highlightLocation: HighlightLocation?) {
        glue.seekToHighlight(highlight, highlightLocation!!)
    }

    override fun onHighlightTileShown(fromClick: Boolean) {
        // The metadata is hidden whatever the value of fromClick, and the playing video's replay
        // state is passed along.
        fragment.transportControlGlue?.viewHolder?.setMetadataVisibility(false, fragment.isReplay(fragment.video))
    }
}
