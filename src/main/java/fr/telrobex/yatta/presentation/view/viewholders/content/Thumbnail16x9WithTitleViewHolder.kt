/*
 * Shows a content item as a 16:9 vignette card with its label repeated in a separate title view,
 * and passes taps to an optional listener. init wires clicks once per holder. onBindViewHolder
 * stores the content and fills both views, and onClick returns the stored content, so a tap needs
 * a prior bind.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View
import android.widget.TextView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.Vignette16x9Card
import fr.telrobex.yatta.domain.channel.utils.isChannelVisible
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class Thumbnail16x9WithTitleViewHolder(
    itemView: View,
    private val listener: BaseContentAdapter.OnItemClickListener<ContentNotVideo>?
) : BaseViewHolder(itemView), View.OnClickListener {
    private val vignette16x9Card: Vignette16x9Card = itemView.findViewById(
        R.id.vignette16x9Card
    )
    private val videoTitle: TextView = itemView.findViewById(R.id.videoTitle)
    private lateinit var content: ContentNotVideo

    /**
     * Without a listener, no click handling is attached here, so the item cannot be tapped through
     * this holder.
     */
    init {
        listener?.let { itemView.setOnClickListener(this) }
        listener?.let { RxYattaUtils.createClickableViewObservable(itemView).subscribe { onClick(itemView) } }
    }

    /*
	 * OnClickListener
	 */
    override fun onClick(view: View) {
        listener?.onItemClick(content)
    }

    fun onBindViewHolder(content: ContentNotVideo) {
        this.content = content

        vignette16x9Card.setUpCard(
            imageUrl = content.image,
            content.channelCode.toChannelType(),
            label = content.label,
            hasHorizontalChannelLabel = isChannelVisible(content)
        )

        videoTitle.text = content.label
    }
}
