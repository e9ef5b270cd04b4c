/*
 * Shows a Video as a horizontal VideoCard and reports clicks on the whole row to the listener.
 * onBindViewHolder must run before any click, because onClick reads the lateinit content that is
 * set there.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import android.view.View
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.VideoCard
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.transformers.DisplayableVideoTransformer
import fr.telrobex.yatta.presentation.view.transformers.LabelStampTransformerImpl
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class VideoCardViewHolder(
    view: View,
    private val listener: BaseContentAdapter.OnItemClickListener<Video>?,
) : BaseViewHolder(view), View.OnClickListener {

    private lateinit var content: Video

    /**
     * Clicks are wired only when a listener exists. Both the plain click listener and the
     * RxYattaUtils click observable route to onClick.
     */
    init {
        listener?.let {
            itemView.setOnClickListener(this)
            RxYattaUtils.createClickableViewObservable(itemView)
                .subscribe { onClick(itemView) }
        }
    }

    private val horizontalSquareCard: VideoCard = view.findViewById(R.id.videoCard)

    fun onBindViewHolder(content: Video) {
        this.content = content
        horizontalSquareCard.setPadding(0, 0, 0, 0)
        // Builds the display model for a non-immersive horizontal card from the video on every
        // bind.
        horizontalSquareCard.setVideoCard(
            DisplayableVideoTransformer(
                isImmersive = false,
                isHorizontalCard = true,
                labelStampTransformer = LabelStampTransformerImpl(),
            ).transform(content),
        )
    }

    override fun onClick(view: View?) {
        listener?.onItemClick(content)
    }
}
