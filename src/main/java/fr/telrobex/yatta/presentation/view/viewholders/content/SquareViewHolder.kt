/*
 * Binds a ContentNotVideo to a SquareCard and forwards taps to an optional listener. Click
 * handling is set up once in init, and only when a listener exists; both the plain click listener
 * and the RxYattaUtils subscription call onClick. Binding must come before any click, because
 * content is lateinit.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View

import fr.telrobex.pluzz.R
import fr.telrobex.yatta.design.molecule.SquareCard
import fr.telrobex.yatta.domain.channel.utils.isChannelVisible
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

class SquareViewHolder(itemView: View,
                       private val listener: BaseContentAdapter.OnItemClickListener<ContentNotVideo>?) :
    BaseViewHolder(itemView),
    View.OnClickListener {

    private lateinit var content: ContentNotVideo
    private var squareCard: SquareCard = itemView.findViewById(R.id.squareCard)


    init {
        listener?.let {
            itemView.setOnClickListener(this)
            RxYattaUtils.createClickableViewObservable(itemView)
                    .subscribe { onClick(itemView) }
        }
    }

    /**
     * Before onBindViewHolder has run, reading content throws
     * UninitializedPropertyAccessException.
     */
    override fun onClick(view: View) {
        listener?.let {
            it.onItemClick(content)
        }
    }

    fun onBindViewHolder(content: ContentNotVideo) {
        this.content = content

        // The channel code is converted with toChannelType, while visibility is decided by
        // isChannelVisible on the whole content.
        squareCard.setUpCard(
                content.image,
                content.channelCode.toChannelType(),
                content.label,
                isChannelVisible(content))
    }
}
