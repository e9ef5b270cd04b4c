/*
 * Reacts to seek gestures on the TV seek bar. A long press draws preview thumbnails from the
 * sprite sheet, but only when timeshift is off and the bar doesn't draw its own position. It also
 * refreshes segment previews when the media has segments. Starting a seek marks the bar as
 * seeking, tells the highlight view, and reports the start position to the events manager and the
 * adapter. Stopping a seek sends the final progress to the glue and then lets the fragment finish
 * the seek.
 */
package fr.telrobex.player.tv.controls

import fr.telrobex.player.tv.controls.TvFtvPlayerControlsFragment.TvPlaybackTransportControlGlue
import fr.telrobex.player.tv.views.SeekListener
import fr.telrobex.player.ui.UiManager

internal class TvSeekListener(
    private val glue: TvPlaybackTransportControlGlue,
    private val fragment: TvFtvPlayerControlsFragment
) : SeekListener {
    override fun onLongPress(progress: Int) {
        if (glue.viewHolder?.seekBar?.timeshiftActivated == false && glue.viewHolder?.seekBar?.shouldDrawPositionOnLongPress == false) {
            val interval = fragment.transportControlGlue?.viewHolder?.spriteSheetsComponent?.spriteSheet?.interval
                ?: 1f
            // index of the sprite matching the long-pressed position
            val imageIndex = progress / interval
            val tile = imageIndex.toInt()
            fragment.transportControlGlue?.viewHolder?.spriteSheetsComponent?.drawImages(tile, progress)
        }

        // Segment previews and bar segments are updated only when the media has a segment list.
        fragment.video?.internalMedia?.segmentList?.run {
            fragment.transportControlGlue?.viewHolder?.updatePreviewTiles(progress)
            fragment.transportControlGlue?.viewHolder?.seekBar?.updateUiSegments(progress)
        }
    }

    override fun onStartSeeking() {
        glue.viewHolder?.seekBar?.isSeeking = true
        glue.viewHolder?.highlightView?.onStartTrackingTouch()
        fragment.eventsManager?.onSeekEvent(glue.viewHolder?.seekBar?.progress!!, UiManager.SeekMode.ON_START_SEEK)
        fragment.adapter?.onStartSeeking()
    }

    override fun onStopSeeking() {
        with(glue) {
            // The glue gets the bar's final progress before the fragment's post-seek step runs.
            onUpdateSeekbarProgress(viewHolder?.seekBar)
            fragment.postSeek()
        }
    }
}
