/*
 * Shows a Video in a horizontal card inside a RecyclerView row and reports taps on the row to a
 * listener. The card view is looked up once in the constructor. onBindViewHolder stores the video,
 * position and playlist data, then sets the card from DisplayableVideoTransformer output. Both the
 * click handler and updateProgress read the stored video, so each needs a prior bind.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.HorizontalVideoCard
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.transformers.DisplayableVideoTransformer
import fr.telrobex.yatta.presentation.view.transformers.VideoInformationOrientation

/**
 * Taps are reported only when the listener implements OnItemContentClickListener; any other value,
 * or null, makes them do nothing.
 */
class HorizontalVideoViewHolder(
    itemView: View,
    private val listener: Any?,
    val hideChannel: Boolean = false,
    val isImmersive: Boolean = false
) : BaseViewHolder(itemView) {

    // --------------------------------------------------
    // region VIEW (UI)
    // --------------------------------------------------

    private var videoCard: HorizontalVideoCard? = null

    // endregion

    // --------------------------------------------------
    // region DATA
    // --------------------------------------------------

    private lateinit var content: Video
    private var position: Int = 0
    private var playlistTitle: String = ""
    private var playlistType: String? = null

    // endregion

    // --------------------------------------------------
    // region INITIALIZATION
    // --------------------------------------------------

    init {
        // If the layout lacks this id, videoCard stays null and every card call below is skipped.
        videoCard = itemView.findViewById(R.id.videoCard)

        itemView.setOnClickListener {
            handleItemClick(it)
        }
    }

    // endregion

    // --------------------------------------------------
    // region INTENTS (User actions / binding)
    // --------------------------------------------------

    private fun handleItemClick(view: View) {
        // The stored fields come from the latest bind, so a recycled row reports its current item.
        if (listener is OnItemContentClickListener) {
            listener.onContentClick(content, position, playlistTitle, playlistType)
        }
    }

    /**
     * Always returns Default, whatever the holder's flags are.
     */
    private fun defaultOrientation(): VideoInformationOrientation {
        return VideoInformationOrientation.Default
    }

    fun onBindViewHolder(
        content: Video,
        position: Int,
        playlistTitle: String,
        playlistType: String?
    ) {
        this.content = content
        this.position = position
        this.playlistTitle = playlistTitle
        this.playlistType = playlistType

        // The transformer is rebuilt on each bind and gets this holder's isImmersive flag along
        // with fixed arguments.
        videoCard?.setVideoCard(
            DisplayableVideoTransformer(
                isImmersive,
                true,
                defaultOrientation(),
                false
            ).transform(content)
        )
    }
    // endregion

    fun removePadding() {
        // Clears all four card paddings to zero.
        videoCard?.setPadding(0, 0, 0, 0)
    }

    /**
     * Refreshes only the progress bar from the stored video's progress, without rebinding the rest
     * of the card.
     */
    fun updateProgress() {
        videoCard?.updateProgressBar(content.progress)
    }
}
