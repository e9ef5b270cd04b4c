/*
 * Binds a Video into a 3:4 vignette card and forwards taps on the whole item to an optional click
 * listener. The constructor wires tap handling once. onBindViewHolder stores the current video and
 * pushes its fields to the card. onClick later reports that stored video, so a recycled holder
 * reports whichever video was bound last.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import fr.telrobex.yatta.design.atom.CsaCodeMapper
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import android.view.View
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.ChannelLogo
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.design.molecule.Vignette3x4Card
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.transformers.DisplayableVideoTransformer
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class Thumbnail3x4VideoViewHolder(itemView: View,
                                  private val onItemClickListener: BaseContentAdapter.OnItemClickListener<Video>?)
    : BaseViewHolder(itemView), View.OnClickListener {

    private lateinit var content: Video
    /**
     * The lookup is nullable, so later calls use safe calls, and binding is silently skipped if
     * the layout has no view with this id.
     */
    private var vignette3x4Card: Vignette3x4Card? = itemView.findViewById(R.id.vignette3x4Card)

    init {
        // With a null listener no tap handling is registered, and the item only displays content.
        if (onItemClickListener != null) {
            itemView.setOnClickListener(this)
            RxYattaUtils.createClickableViewObservable(itemView).subscribe { onClick(itemView) }
        }
    }

    /**
     * This reads the lateinit content, so a tap before the first onBindViewHolder would throw.
     */
    override fun onClick(view: View) {
        onItemClickListener?.onItemClick(content)
    }

    fun onBindViewHolder(content: Video) {
        this.content = content

        val displayableVideo = DisplayableVideoTransformer().transformFor3x4(content)

        vignette3x4Card?.bindContent(
            imageUrl = displayableVideo.backgroundImageUrl,
            fallbackImageUrl = null,
            channelType = content.channel.toChannelType(),
            title = content.title,
            csa = CsaCodeMapper.toCsaRating(content.csaCode),
            labelStamp = displayableVideo.labelStamp,
        )
    }
}
