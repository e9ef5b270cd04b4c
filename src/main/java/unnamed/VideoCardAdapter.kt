/*
 * Shows a fixed list of videos as vertical cards in a RecyclerView. onCreateViewHolder inflates
 * one card layout for each holder. onBindViewHolder maps the video at that position through
 * CardMapper and shows the playing overlay only where the position equals selectedVideoPosition,
 * which comes from TunnelAdapter.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.player.ui.display.TunnelAdapter
import fr.telrobex.yatta.design.molecule.VerticalVideoCard

@StabilityInferred(parameters = 0)
class VideoCardAdapter(private val tunnelList: List<Video2>) : TunnelAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoCardViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.layout_vertical_card_view,
            parent,
            false
        )
        return VideoCardViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return tunnelList.size
    }

    /**
     * The super call runs TunnelAdapter's binding before this card is filled. The cast requires
     * every holder to come from this adapter's onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val tunnelItem = tunnelList[position]
        val viewHolder = holder as VideoCardViewHolder
        val card = CardMapper(true, showProgress = false).map(tunnelItem)
        viewHolder.videoCard.setVideoCard(card)
        viewHolder.setPlaying(position == selectedVideoPosition)
    }

    @StabilityInferred(parameters = 0)
    class VideoCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val videoCard: VerticalVideoCard = itemView.findViewById(R.id.vertical_video_card)

        fun setPlaying(isPlaying: Boolean) {
            videoCard.setPlayingOverlay(isPlaying)
        }
    }
}
