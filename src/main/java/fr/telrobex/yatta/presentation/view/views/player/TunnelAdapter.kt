/*
 * Shows a fixed list of videos as tunnel cards in a RecyclerView. Each row inflates the card
 * layout and binds its video after converting it to an immersive display model with the download
 * option hidden. The row at selectedVideoPosition is marked as currently playing.
 */
package fr.telrobex.yatta.presentation.view.views.player

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.VerticalVideoCard
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.transformers.DisplayableVideoTransformer

class TunnelAdapter(
    private val tunnelList: List<Video>,
) : fr.telrobex.player.ui.display.TunnelAdapter() {

    override fun getItemCount(): Int {
        return tunnelList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TunnelViewHolder {
        return TunnelViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_tunnel_adapter, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // onCreateViewHolder only ever creates TunnelViewHolder instances, which is what the cast
        // below relies on.
        val video = tunnelList[position]
        (holder as TunnelViewHolder).videoCard.setVideoCard(
            DisplayableVideoTransformer(isImmersive = true, showDownloadable = false).transformTunnel(
                video
            )
        )
        // Runs on every bind, so a recycled holder clears a leftover playing overlay when its new
        // position is not the selected one.
        holder.setCurrentlyPlaying(position == selectedVideoPosition)
    }

    class TunnelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val videoCard: VerticalVideoCard = itemView.findViewById(R.id.tunnelVideoCard)

        fun setCurrentlyPlaying(playing: Boolean) {
            videoCard.setPlayingOverlay(playing)
        }
    }
}
