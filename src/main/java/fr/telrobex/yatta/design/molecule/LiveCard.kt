/*
 * Builds a live-programme card. On construction it inflates a tablet or mobile layout into itself
 * and caches the child views in lateinit fields; setUpCard later copies a DisplayableLive into
 * them. Only one of the event image and the channel logo is shown, chosen by whether the
 * displayable has an event image URL. The accessibility description is rebuilt from the same
 * displayable on each call.
 */
package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import coil3.load

import fr.telrobex.yatta.design.atom.ChannelLogo
import fr.telrobex.yatta.design.atom.VideoProgressBar

import unnamed.ContentDescriptions
import fr.telrobex.yatta.design.atom.ProgressBarType
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.common.extensions.isTablet

class LiveCard @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet
) : ConstraintLayout(ctx, attrs) {

    /**
     * These lateinit fields are assigned only by bindViews, which init calls, so setUpCard can
     * rely on them once construction has finished.
     */
    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var videoProgressBar: VideoProgressBar
    private lateinit var dateStart: TextView
    private lateinit var dateEnd: TextView
    private lateinit var channelLogo: ChannelLogo
    private lateinit var eventImageView: ImageView

    init {
        val layoutInflater = LayoutInflater.from(context)
        // The tablet check picks between two layouts, and both must contain every id read in
        // bindViews.
        val view = if (context.isTablet()) {
            layoutInflater.inflate(R.layout.layout_tablet_live_image_card, this, true)
        } else {
            layoutInflater.inflate(R.layout.layout_mobile_live_image_card, this, true)
        }
        // The card asks for the full parent width and a height that wraps its inflated content.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        bindViews(view)
    }

    private fun bindViews(view: View) {
        // Tablet padding is decided here from a boolean resource, separately from the isTablet()
        // check that chose the layout.
        if (context.resources.getBoolean(R.bool.is_tablet)) {
            view.setPadding(12, 12, 12, 12)
        }
        titleTextView = view.findViewById(R.id.live_card_title)
        subtitleTextView = view.findViewById(R.id.live_card_subtitle)
        videoProgressBar = view.findViewById(R.id.video_progression_bar)
        dateStart = view.findViewById(R.id.live_date_start)
        dateEnd = view.findViewById(R.id.live_date_end)
        channelLogo = view.findViewById(R.id.channel_logo_card)
        eventImageView = view.findViewById(R.id.live_event_image)
    }

    /**
     * Shows the image view and paints a dark or light grey background, chosen by the flag, behind
     * whatever Coil loads from url. setUpCard uses the default, so the light grey applies there.
     */
    private fun loadEventImage(url: String?, isDarkEventImageBackground: Boolean = false) {
        eventImageView.isVisible = true
        eventImageView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (isDarkEventImageBackground)
                    R.color.darkGrey
                else
                    R.color.lightGrey
            )
        )
        eventImageView.load(url)
    }

    fun setUpCard(displayableLive: DisplayableLive) {
        titleTextView.text = displayableLive.title
        subtitleTextView.text = displayableLive.subTitle
        // The bar type is the same for every live card; only its value comes from the displayable.
        videoProgressBar.setProgressBarType(ProgressBarType.LIVE_OLD)
        videoProgressBar.setProgressValue(displayableLive.progressBar.progressBarValue)
        dateStart.text = displayableLive.streamDateStart
        dateEnd.text = displayableLive.streamDateEnd

        // With an event image, the logo becomes invisible rather than gone, so it keeps its space
        // in the layout. Without one, the image view is gone and the logo is shown. Both branches
        // set both views, so a reused card shows only one of them.
        if (displayableLive.imageEventUrl != null) {
            channelLogo.isInvisible = true
            loadEventImage(displayableLive.imageEventUrl)
        } else {
            eventImageView.isVisible = false
            channelLogo.isVisible = true
            channelLogo.setChannelLogo(displayableLive.diffusionLogos)
        }

        // The description is replaced on every call, so it matches the latest displayable.
        contentDescription = ContentDescriptions.forLive(displayableLive)
    }
}
