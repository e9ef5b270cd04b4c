/*
 * Shows a Video on a horizontal card in a list row and passes row taps to the listener. bind
 * stores the item, position and playlist data that later clicks report. Because content is
 * lateinit, bind must run before any click.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.design.molecule.HorizontalVideoCard

class VideoCardViewHolder(
    itemView: View,
    private val listener: Any?,
    private val hideChannel: Boolean = false,
    private val isImmersive: Boolean = false
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Null when the row layout lacks this view; bind then only stores the data.
     */
    private var card: HorizontalVideoCard? = itemView.findViewById(R.id.horizontal_video_card)

    private val cardStyle get() = CardStyle.Default

    private lateinit var content: Video
    private var playlistTitle: String = ""
    private var playlistType: String? = null
    private var position: Int = 0
    private fun onItemClick() {
        // A listener of any other type, or null, makes the click a no-op.
        when (listener) {
            is ContentClickListener -> listener.onContentClick(
                content,
                position,
                playlistTitle,
                playlistType
            )
        }
    }

    init {
        itemView.setOnClickListener {
            onItemClick()
        }
    }

    fun bind(content: Video, position: Int, playlistTitle: String, playlistType: String?) {
        this.content = content
        this.position = position
        this.playlistTitle = playlistTitle
        this.playlistType = playlistType
        // Details show only in immersive mode, while the badge always shows.
        card?.setVideoCard(
            CardMapper(
                showDetails = isImmersive,
                showBadge = true,
                cardStyle = cardStyle,
                false,
            ).map(content)
        )
    }
}
