/*
 * Shows a Video in a vertical video card whose rendering depends on the immersive theme, and
 * reports taps through an optional listener. applyTheme records the theme flag, and
 * onBindViewHolder reads it when building the displayable model. The theme must therefore be
 * applied before binding for the card to reflect it.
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

class VerticalVideoViewHolder(
    itemView: View,
    private val onItemClickListener: BaseContentAdapter.OnItemClickListener<Video>?,
    private val hideChannel: Boolean = false,
) :
    BaseViewHolder(itemView), View.OnClickListener {

    private var videoCard: VerticalVideoCard? = null

    private var isImmersive: Boolean = false
    private lateinit var content: Video

    init {
        videoCard = itemView.findViewById(R.id.verticalVideoCard)

        if (onItemClickListener != null) {
            itemView.setOnClickListener(this)
            RxYattaUtils.createClickableViewObservable(itemView).subscribe { onClick(itemView) }
        }
    }

    override fun applyTheme(isImmersive: Boolean) {
        super.applyTheme(isImmersive)
        // The flag is only stored here; an already-bound card is not redrawn until the next
        // onBindViewHolder.
        this.isImmersive = isImmersive
    }

    /**
     * This uses the lateinit content set in onBindViewHolder, so it must not fire before the first
     * bind.
     */
    override fun onClick(view: View) {
        onItemClickListener?.onItemClick(content)
    }

    fun onBindViewHolder(content: Video) {
        this.content = content
        videoCard?.setVideoCard(
            DisplayableVideoTransformer(
                isImmersive = isImmersive,
            ).transform(content)
        )
    }
}
