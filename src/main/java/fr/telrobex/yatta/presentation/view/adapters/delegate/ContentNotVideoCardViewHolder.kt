/*
 * Holds one row for content that is not a video. On tablets the row is a 16:9 vignette card with a
 * title; on other devices it is a horizontal square card. The constructor looks up only the views
 * for the current form factor, and onBindViewHolder fills that same set, so FtvUtils.isTablet must
 * give the same answer both times. Binding stores the item, and a later click passes it to the
 * listener.
 */
package fr.telrobex.yatta.presentation.view.adapters.delegate

import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.HorizontalSquareCard
import fr.telrobex.yatta.design.molecule.Vignette16x9Card
import fr.telrobex.yatta.design.molecule.displayable.DisplayableHorizontalSquareCard
import fr.telrobex.yatta.domain.channel.utils.isChannelVisible
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.FtvUtils
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class ContentNotVideoCardViewHolder(
    v: View,
    private val listener: BaseContentAdapter.OnItemClickListener<ContentNotVideo>?
) : BaseViewHolder(v), View.OnClickListener {

    private lateinit var content: ContentNotVideo
    private lateinit var vignette16x9Card: Vignette16x9Card
    private lateinit var title: TextView
    private lateinit var horizontalVideoShortDescriptionCard: HorizontalSquareCard

    init {
        // Clicks are wired only when a listener exists. Both the view's click listener and the
        // observable subscription route to onClick.
        listener?.let {
            itemView.setOnClickListener(this)
            RxYattaUtils.createClickableViewObservable(itemView).subscribe {
                onClick(itemView)
            }
        }
        // Only this branch's fields get initialized; the other branch's lateinit fields stay unset
        // and throw if read.
        if (FtvUtils.isTablet()) {
            vignette16x9Card = v.findViewById(R.id.vignette16x9Card)
            title = v.findViewById(R.id.videoTitle)
            v.findViewById<FrameLayout>(R.id.containerFrameLayout).setPadding(0, 0, 0, 0)
        } else {
            horizontalVideoShortDescriptionCard = v.findViewById(R.id.horizontalVideoShortDescriptionCard)
            horizontalVideoShortDescriptionCard.setPadding(0, 0, 0, 0)
        }
    }

    fun onBindViewHolder(content: ContentNotVideo) {
        this.content = content
        if (FtvUtils.isTablet()) {
            // isChannelVisible decides whether the card shows the horizontal channel label.
            vignette16x9Card.setUpCard(
                imageUrl = content.image,
                type = content.channelCode.toChannelType(),
                label = content.label,
                hasHorizontalChannelLabel = isChannelVisible(content)
            )
            title.text = content.label
        } else {
            // A null channel code reaches getLogos as an empty string through orEmpty.
            horizontalVideoShortDescriptionCard.setVideoCard(
                DisplayableHorizontalSquareCard(
                    squareImageUrl = content.image,
                    diffusionLogos = DiffusionUtils.getLogos(content.channelCode.orEmpty()),
                    title = content.label,
                    subtitle = getSubtitle(content)
                )
            )
        }
    }

    /**
     * Only Program items get a subtitle, which is their synopsis; every other content type yields
     * null.
     */
    private fun getSubtitle(content: ContentNotVideo): String? = when (content) {
        is Program -> content.synopsis
        else -> null
    }

    /**
     * Needs a prior onBindViewHolder, since reading the unset lateinit content throws
     * UninitializedPropertyAccessException.
     */
    override fun onClick(v: View?) {
        listener?.onItemClick(content)
    }
}
