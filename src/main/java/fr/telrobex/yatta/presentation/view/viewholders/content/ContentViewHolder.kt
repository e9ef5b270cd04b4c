/*
 * Base class for content holders. It looks up the optional image and channel-logo views, wires
 * clicks only when a listener is given, stores the bound content, and clears the image through the
 * request manager on recycle. Subclasses supply onClick, and they can call initChannelLogo to show
 * or hide the channel icon.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.channel.utils.ChannelUtils
import fr.telrobex.yatta.domain.content.Content
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.RxYattaUtils
import fr.telrobex.yatta.presentation.view.viewholders.sections.BaseViewHolder

abstract class ContentViewHolder<T : Content>(itemView: View, val onItemClickListener: BaseContentAdapter.OnItemClickListener<T>?, private val hideChannel: Boolean = false) : BaseViewHolder(itemView), View.OnClickListener {

    /**
     * Both lookups are nullable because a layout may lack these ids; every use in these holders
     * goes through a safe call.
     */
    internal val image: AppCompatImageView? = itemView.findViewById(R.id.videoholder_imageview)
    internal val channel: AppCompatImageView? = itemView.findViewById(R.id.videoholder_channel_logo)
    lateinit var content: T

    init {
        if (onItemClickListener != null) {
            itemView.setOnClickListener(this)
            RxYattaUtils.createClickableViewObservable(itemView).subscribe { onClick(itemView) }
        }
    }

    open fun onBindViewHolder(content: T) {
        this.content = content
    }

    override fun recycle() {
        // The image is cleared before the base recycle runs.
        image?.let { requestManager?.clear(it) }
        super.recycle()
    }

    protected fun initChannelLogo(hide: Boolean, channelCode: String?) {
        channel?.run {
            when {
                // Hiding takes priority. Otherwise the view is shown, and its drawable is replaced
                // only when ChannelUtils returns one, so a null lookup leaves the previous image
                // in place.
                hide -> visibility = View.GONE
                else -> {
                    visibility = View.VISIBLE
                    ChannelUtils.getChannelIconDrawable(context, channelCode)?.let { setImageDrawable(it) }
                }
            }
        }
    }

    companion object

}
