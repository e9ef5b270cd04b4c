/*
 * Fills an event banner row from an EventBannerSection. It builds a HomeEventBanner from the
 * section's banner, then loads the logo and background images, sets the title text and colour,
 * tints the arrow and wires the click. Image URLs are picked per device, tablet or phone. Sections
 * of any other type are ignored, so the row keeps whatever it showed from its last bind.
 */
package fr.telrobex.yatta.presentation.view.adapters.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import fr.telrobex.common.domain.HomeEventBanner
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.extensions.addClickEffect
import fr.telrobex.yatta.domain.section.EventBannerSection
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.presentation.view.common.extensions.isTablet

@StabilityInferred(parameters = 0)
class HomeEventBannerViewHolder(
    itemView: View,
    private val onClickListener: (HomeEventBanner) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Child views are looked up once, when the holder is created, and reused across binds.
     */
    private val eventBannerContainer: CardView = itemView.findViewById(R.id.eventBannerContainer)
    private val arrowImageView: ImageView = itemView.findViewById(R.id.arrowImageView)
    private val eventLogoImageView: ImageView = itemView.findViewById(R.id.eventLogoImageView)
    private val eventBackgroundImageView: ImageView =
        itemView.findViewById(R.id.eventBackgroundImageView)
    private val eventTitleTextView: TextView = itemView.findViewById(R.id.eventTitleTextView)

    fun onBindViewHolder(section: Section) {
        if (section is EventBannerSection) {
            eventBannerContainer
                .addClickEffect()

            // EventBanner carries no picto colour of its own: the arrow takes the label colour.
            section.eventBanner.let {
                HomeEventBanner(
                    it.title, it.phoneBackgroundUrlString, it.padBackgroundUrlString, it.phoneEventLogo,
                    it.padEventLogo, it.labelColor, it.labelColor, it.eventId, it.eventName,
                )
            }.run {
                // Inside run, this is the HomeEventBanner. setLogo and the calls after it are the
                // holder's own methods taking the banner, while pictoIconColor and title below are
                // read from the banner.
                setLogo(this)
                setBackground(this)
                setText(this)
                // If the drawable cannot be loaded, the arrow keeps its previous image. The
                // drawable is wrapped so DrawableCompat can apply the tint.
                AppCompatResources.getDrawable(itemView.context, R.drawable.ic_arrow_event_banner)
                    ?.let { drawable ->
                        val wrappedDrawable = DrawableCompat.wrap(drawable)
                        DrawableCompat.setTint(wrappedDrawable, pictoIconColor)
                        arrowImageView.setImageDrawable(wrappedDrawable)
                    }

                // The click hands back the banner built during this bind, not the section, so the
                // listener receives the mapped fields.
                eventBannerContainer.setOnClickListener { onClickListener.invoke(this) }

                eventBannerContainer.contentDescription = title
            }
        }
    }

    private fun setLogo(banner: HomeEventBanner) {
        // isTablet chooses between the pad and phone URL, and setBackground makes the same choice.
        val url = if (itemView.context.isTablet()) {
            banner.padEventLogo
        } else {
            banner.phoneEventLogo
        }
        // A failed load shows a transparent drawable rather than an error image.
        Glide
            .with(itemView.context)
            .load(url)
            .centerCrop()
            .error(ColorDrawable(Color.TRANSPARENT))
            .into(eventLogoImageView)
    }

    private fun setBackground(banner: HomeEventBanner) {
        val url = if (itemView.context.isTablet()) {
            banner.padBackgroundUrlString
        } else {
            banner.phoneBackgroundUrlString
        }
        Glide
            .with(itemView.context)
            .load(url)
            .centerCrop()
            .error(ColorDrawable(Color.TRANSPARENT))
            .into(eventBackgroundImageView)
    }

    /**
     * The title colour is the label colour, the same value used to tint the arrow.
     */
    private fun setText(banner: HomeEventBanner) {
        eventTitleTextView.run {
            text = banner.title
            setTextColor(banner.labelColor)
        }
    }
}
