/*
 * Shows a Channel as a white logo tile in the search home's channel section and reports the bound
 * channel on click. Binding stores the channel. Only when the channel has a code does it make the
 * logo visible and pass the code to showLogo. showLogo works on the base class's channel view,
 * which uses the same id as channelLogo, and either hides it for an empty code or draws the white
 * icon resource from ChannelUtils.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import android.view.View
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import fr.telrobex.yatta.R
import fr.telrobex.yatta.domain.channel.Channel
import fr.telrobex.yatta.domain.channel.utils.ChannelUtils
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.views.channel.ChannelImageView

class ChannelInChannelsSectionInSearchHomeViewHolder(itemView: View, listener: BaseContentAdapter.OnItemClickListener<Channel>?) : ContentViewHolder<Channel>(itemView, listener) {

    private val channelLogo: ChannelImageView = itemView.findViewById(R.id.videoholder_channel_logo)
    private lateinit var boundChannel: Channel

    override fun onClick(view: View) {
        onItemClickListener?.onItemClick(boundChannel)
    }

    override fun onBindViewHolder(content: Channel) {
        boundChannel = content
        // A null code changes nothing, so the view keeps whatever visibility it had from its
        // previous binding.
        content.channelCode?.let {
            channelLogo.visibility = View.VISIBLE
            showLogo(it)
        }
    }

    private fun showLogo(channelCode: String) {
        channel?.let {
            when {
                channelCode.isEmpty() -> it.visibility = View.GONE
                else -> {
                    it.visibility = View.VISIBLE

                    it.setImageDrawable(VectorDrawableCompat.create(it.context.resources, ChannelUtils.getWhiteChannelIconRes(channelCode), null))
                }
            }

        }
    }
}
