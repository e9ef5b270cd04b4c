/*
 * Shows a Video in a vertical video card with the channel logo hidden and a delete icon shown, and
 * routes item taps and delete taps to two separate optional listeners. Item taps are wired once at
 * construction. The delete icon's handler is replaced on every bind, so it targets the video from
 * the latest bind.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.VerticalVideoCard
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.transformers.DisplayableVideoTransformer
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class VerticalVideoWithDeleteViewHolder(itemView: View,
                                        private val onItemClickListener: BaseContentAdapter.OnItemClickListener<Video>?,
                                        private val onItemDeleteClickListener: BaseContentAdapter.OnItemDeleteClickListener<Video>?)
    : BaseViewHolder(itemView), View.OnClickListener {

    private var videoCard: VerticalVideoCard? = null
    private lateinit var content: Video

    init {
        videoCard = itemView.findViewById(R.id.verticalVideoCard)

        if (onItemClickListener != null) {
            itemView.setOnClickListener(this)
            RxYattaUtils.createClickableViewObservable(itemView).subscribe { onClick(itemView) }
        }
    }

    override fun onClick(view: View) {
        onItemClickListener?.onItemClick(content)
    }

    /**
     * contentDescription is the accessibility text for the delete icon only, not for the whole
     * card.
     */
    fun onBindViewHolder(content: Video, contentDescription: String) {
        this.content = content
        val videoInfo = DisplayableVideoTransformer().transform(content)
        videoCard?.setVideoCard(videoInfo)

        // This runs after setVideoCard, so it is the last visibility set on the logo for this
        // bind.
        videoCard?.getChannelLogo()?.visibility = View.GONE
        videoCard?.getDeleteIcon()?.apply {
            this.contentDescription = contentDescription
            visibility = View.VISIBLE
            // If the delete listener is null, the icon still shows but tapping it does nothing.
            setOnClickListener { onItemDeleteClickListener?.onItemDeleteClick(content) }
        }
    }
}
