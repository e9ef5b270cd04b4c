/*
 * Binds either a Video or any other Content into a 3:4 vignette card and reports taps with the
 * bound item through an optional listener. onBindViewHolder picks the image, channel and title
 * fields by runtime type. Both branches hide the channel logo when isChannelVisible returns false
 * and leave the rating and label stamp empty.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.Vignette3x4Card
import fr.telrobex.yatta.domain.channel.utils.isChannelVisible
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class Thumbnail3x4ViewHolder(itemView: View,
                             private val listener: BaseContentAdapter.OnItemClickListener<Content>?)
    : BaseViewHolder(itemView), View.OnClickListener {

    private lateinit var content: Content
    private val vignette3x4Card: Vignette3x4Card = itemView.findViewById(R.id.vignette3x4Card)

    init {
        // Taps are wired only when a listener is given; otherwise the card only displays content.
        if (listener != null) {
            itemView.setOnClickListener(this)
            RxYattaUtils.createClickableViewObservable(itemView).subscribe { onClick(itemView) }
        }
    }

    override fun onClick(view: View) {
        listener?.onItemClick(content)
    }

    fun onBindViewHolder(content: Content) {
        // Video and ContentNotVideo expose different fields (imageLarge3x4 and title against
        // image3x4 and label, channel against channelCode), so each branch maps them separately.
        when(content) {
            is Video -> {
                this.content = content
                vignette3x4Card.bindContent(
                    imageUrl = content.imageLarge3x4,
                    fallbackImageUrl = null,
                    channelType = content.channel.toChannelType(),
                    title = content.title,
                    hideLogo = !(isChannelVisible(content)),
                    csa = null,
                    labelStamp = null,
                )

            }
            else -> {
                // Any Content that is neither a Video nor a ContentNotVideo fails this cast with a
                // ClassCastException before content is stored.
                content as ContentNotVideo
                this.content = content

                vignette3x4Card.bindContent(
                    imageUrl = content.image3x4,
                    fallbackImageUrl = null,
                    channelType = content.channelCode.toChannelType(),
                    title = content.label,
                    hideLogo = !(isChannelVisible(content)),
                    csa = null,
                    labelStamp = null,
                )
            }
        }
    }
}
