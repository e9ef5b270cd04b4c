/*
 * Binds a live video to a LiveCard in the live tab and reports taps with the bound video.
 * onBindViewHolder derives the image, titles, progress and start and end times from the video and
 * passes them to the card as one DisplayableLive. onClick relies on that bind having set the
 * video.
 */
package fr.telrobex.yatta.presentation.view.viewholders.content

import fr.telrobex.yatta.commonfeatures.utils.DiffusionUtils
import android.view.View
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.ProgressBarType
import fr.telrobex.yatta.design.molecule.DisplayableLive
import fr.telrobex.yatta.design.molecule.LiveCard
import fr.telrobex.yatta.design.molecule.displayable.DisplayableProgressBar
import fr.telrobex.yatta.domain.channel.utils.ChannelUtils
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter

class LiveInLiveTabViewHolder(
    itemView: View,
    listener: BaseContentAdapter.OnItemClickListener<Video>?
) : ContentViewHolder<Video>(itemView, listener) {
    private lateinit var video: Video

    private val liveCard: LiveCard = itemView.findViewById(
        R.id.liveCard
    )

    override fun onClick(view: View) {
        onItemClickListener?.onItemClick(video)
    }

    override fun onBindViewHolder(content: Video) {
        // Sets the flag on the caller's Video object itself, so the isLive check below always
        // passes and the event image depends only on channelUrl being null or empty.
        content.isLive = true
        video = content

        val imageUrl = if (video.isLive && video.channelUrl.isNullOrEmpty()) video.imageMediumSquare else null
        val subTitle = video.subTitle ?: video.title.orEmpty()
        val longTitle = customTitle(video)
        val progressBar = DisplayableProgressBar(progressBarType = ProgressBarType.LIVE_OLD, progressBarValue = video.progress)
        // For "20:00 à 21:00" start is "20:00" and end is "21:00"; text without " à " puts the
        // whole string in both, and a null text gives two empty strings.
        val startTime = video.broadcastHoursText?.substringBefore(" à ") ?: ""
        val endTime = video.broadcastHoursText?.substringAfter(" à ") ?: ""
        val channel = video.channel

        // The card's title gets the video's subtitle, falling back to its title, while the card's
        // subtitle gets the composed title from customTitle.
        liveCard.setUpCard(
            DisplayableLive(
                diffusionLogos = DiffusionUtils.getLogos(channel.orEmpty()),
                imageEventUrl = imageUrl,
                title = subTitle,
                subTitle = longTitle,
                progressBar = progressBar,
                streamDateStart = startTime,
                streamDateEnd = endTime,
                channel = channel,
            )
        )
    }

    /**
     * Returns an empty string when the title is null or empty. Otherwise it returns the title
     * alone, or, when seriesInfo is non-empty, the title formatted with seriesInfo through the
     * season-and-episode string resource.
     */
    private fun customTitle(
        video: Video,
    ): String =
        video.title?.takeIf { it.isNotEmpty() }?.let { episodeTitle ->
            if (!video.seriesInfo.isNullOrEmpty()) context.getString(R.string.live_season_and_episode_and_title, video.seriesInfo, episodeTitle) else episodeTitle
        }.orEmpty()
}
