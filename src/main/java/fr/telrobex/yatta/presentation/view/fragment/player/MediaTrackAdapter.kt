/*
 * Shows a list of selectable media tracks and styles each row by its selection state: the selected
 * row, or a lone track, gets white bold text with its marker shown, and every other row gets the
 * unselected colour in regular weight. The owner supplies the rows through setList. Tapping an
 * unselected row first passes the new and previous ids to the callback. It then moves the
 * isSelected flag on the shared item objects and redraws the list, so the caller's items reflect
 * the change.
 */
package fr.telrobex.yatta.presentation.view.fragment.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R

class MediaTrackAdapter(
    private val onItemClicked: (selectedTrackId: Long, previousSelectedTrackId: Long) -> Unit
) : RecyclerView.Adapter<MediaTrackAdapter.MediaTrackViewHolder>() {

    class MediaTrackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelCastSubtitleTextView: TextView = itemView.findViewById(R.id.labelCastSubtitleTextView)
        val castSubtitleCellContainer: LinearLayout =
            itemView.findViewById(R.id.castSubtitleCellContainer)
        val selectionCastSubtitleTextView: View = itemView.findViewById(R.id.selectionCastSubtitleTextView)
    }

    /**
     * Replaced as a whole by setList, while clicks change the isSelected flags of its items in
     * place.
     */
    private var tracks: List<MediaTrackDisplayable> = listOf()

    override fun onBindViewHolder(holder: MediaTrackViewHolder, position: Int) {
        val item = tracks[position]
        holder.labelCastSubtitleTextView.text = item.label
        // A single track is always drawn as selected and cannot be clicked, even when its flag is
        // false.
        if (!item.isSelected && tracks.size != 1) {
            holder.selectionCastSubtitleTextView.isInvisible = true
            holder.labelCastSubtitleTextView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context, R.color.text_unselected
                )
            )
            holder.labelCastSubtitleTextView.typeface = ResourcesCompat.getFont(
                holder.itemView.context, R.font.font_ftv_brown_regular
            )
            // Only unselected rows get a listener, so tapping the current track does nothing.
            holder.castSubtitleCellContainer.setOnClickListener { view -> onTrackClicked(item, view) }
        } else {
            holder.selectionCastSubtitleTextView.isVisible = true
            holder.labelCastSubtitleTextView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context, android.R.color.white
                )
            )
            holder.labelCastSubtitleTextView.typeface = ResourcesCompat.getFont(
                holder.itemView.context, R.font.font_ftv_brown_bold
            )
            // Clears any listener left on a recycled holder that last showed an unselected row.
            holder.castSubtitleCellContainer.setOnClickListener(null)
        }
    }

    private fun onTrackClicked(item: MediaTrackDisplayable, view: View?) {
        // Read before any flag changes; if several items are flagged, only the first is cleared.
        val previousSelectedItem = tracks.firstOrNull { it.isSelected }
        // -1 when no track was selected before
        onItemClicked(item.id, previousSelectedItem?.id ?: -1L)
        previousSelectedItem?.isSelected = false
        item.isSelected = true
        // Rebinds every row, since both the old and the new row change style.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaTrackViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.cast_media_track_cell, parent, false)
        return MediaTrackViewHolder(view)
    }

    override fun getItemCount() = tracks.size

    fun setList(tracks: List<MediaTrackDisplayable>) {
        // Keeps the given reference rather than a copy.
        this.tracks = tracks
        notifyDataSetChanged()
    }
}
