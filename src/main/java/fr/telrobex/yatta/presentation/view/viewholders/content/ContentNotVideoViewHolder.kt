/*
 * Binds non-video content to a 16:9 vignette card plus a title text view, and reports the bound
 * item on click. The card gets the image, a channel type converted from the channel code, the
 * label, and whether to show the horizontal channel label as decided by isChannelVisible. The
 * title view repeats the label. Both Glide RequestListener callbacks return false, so Glide keeps
 * its default handling.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.Vignette16x9Card
import fr.telrobex.yatta.domain.channel.utils.isChannelVisible
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter

class ContentNotVideoViewHolder(
        itemView: View,
        listener: BaseContentAdapter.OnItemClickListener<ContentNotVideo>?,
        private val hideChannel: Boolean)
    : ContentViewHolder<ContentNotVideo>(itemView, listener), RequestListener<Drawable> {

    private val vignette16x9Card: Vignette16x9Card = itemView.findViewById(R.id.vignette16x9Card)
    private val videoTitle: TextView = itemView.findViewById(R.id.videoTitle)
    private lateinit var contentNotVideo: ContentNotVideo

    override fun onClick(view: View) {
        onItemClickListener?.onItemClick(contentNotVideo)
    }

    override fun onBindViewHolder(content: ContentNotVideo) {

        // Stored first because onClick reports this item.
        contentNotVideo = content

        vignette16x9Card.setUpCard(
                imageUrl = contentNotVideo.image,
                type = contentNotVideo.channelCode.toChannelType(),
                label = contentNotVideo.label,
                hasHorizontalChannelLabel = isChannelVisible(contentNotVideo)
        )
        videoTitle.text = content.label
    }

    /**
     * false means Glide goes on with its normal failure handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        return false

    }

}
