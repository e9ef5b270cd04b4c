/*
 * Shows a favorite content item as a 16:9 vignette card and passes taps on the whole item to an
 * optional listener. The init block wires clicks once per holder. onBindViewHolder stores the
 * content and fills the card. onClick then hands that stored content back, so a bind must run
 * before any tap.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.Vignette16x9Card
import fr.telrobex.yatta.domain.channel.utils.isChannelVisible
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class FavoriteProgramViewHolder(
    itemView: View,
    private val listener: BaseContentAdapter.OnItemClickListener<ContentNotVideo>?
) : BaseViewHolder(itemView), View.OnClickListener {
    private val vignette16x9Card: Vignette16x9Card = itemView.findViewById(
        R.id.vignette16x9Card
    )
    private lateinit var content: ContentNotVideo

    /**
     * Click handling is set up only when a listener is given; with a null listener this holder
     * attaches no click handling to the item.
     */
    init {
        listener?.let { itemView.setOnClickListener(this) }
        listener?.let {
            RxYattaUtils.createClickableViewObservable(itemView).subscribe { onClick(itemView) }
        }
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

        itemView.contentDescription = content.label
    }
}
