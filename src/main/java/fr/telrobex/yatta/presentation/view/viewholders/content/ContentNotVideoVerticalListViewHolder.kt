/*
 * Binds non-video content to a horizontal square card in a vertical list and reports the bound
 * item on click. The card gets the image, diffusion logos derived from the channel code, the
 * label, and a subtitle that getSubtitle picks by concrete type. The holder is also a Glide
 * RequestListener.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.HorizontalSquareCard
import fr.telrobex.yatta.design.molecule.displayable.DisplayableHorizontalSquareCard
import fr.telrobex.yatta.domain.channel.utils.toChannelType
import fr.telrobex.yatta.domain.content.ContentNotVideo
import fr.telrobex.yatta.domain.event.Event
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter

class ContentNotVideoVerticalListViewHolder(
        itemView: View,
        listener: BaseContentAdapter.OnItemClickListener<ContentNotVideo>?,
        private val hideChannel: Boolean)
    : ContentViewHolder<ContentNotVideo>(itemView, listener), RequestListener<Drawable> {

    private lateinit var contentNotVideo: ContentNotVideo
    private val horizontalVideoShortDescriptionCard: HorizontalSquareCard = itemView.findViewById(R.id.horizontalVideoShortDescriptionCard)

    override fun onClick(view: View) {
        onItemClickListener?.onItemClick(contentNotVideo)
    }

    override fun onBindViewHolder(content: ContentNotVideo) {

        // Kept so that onClick reports the item from the latest binding.
        contentNotVideo = content

        // A null channel code becomes an empty string before DiffusionUtils.getLogos is called.
        horizontalVideoShortDescriptionCard.setVideoCard(
                DisplayableHorizontalSquareCard(
                        squareImageUrl = contentNotVideo.image,
                        diffusionLogos = DiffusionUtils.getLogos(contentNotVideo.channelCode.orEmpty()),
                        title = contentNotVideo.label,
                        subtitle = getSubtitle(contentNotVideo)
                )
        )
    }

    /**
     * Only Program and Event supply a description; for example, a Program described as "Live" gets
     * the subtitle "Live", and any other ContentNotVideo gets null.
     */
    private fun getSubtitle(contentNotVideo: ContentNotVideo): String? {
        return when(contentNotVideo) {
            is Program -> contentNotVideo.description
            is Event -> contentNotVideo.description
            else -> null
        }
    }

    /**
     * Returning false lets Glide continue with its default failure handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        return false
    }

    /**
     * Returning false lets Glide put the drawable on the target as usual.
     */
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        return false

    }

}
