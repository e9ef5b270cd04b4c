/*
 * Builds a Leanback ArrayObjectAdapter whose presenter draws a row of video cards and marks the
 * one that is playing. The current video's value is copied into the presenter when
 * createArrayAdapter runs. Set currentVideoValue before that call, because a later change does not
 * reach adapters already made. For each view holder, the presenter sets fonts, focus handling and
 * the card image size once. Each bind then fills in the title, subtitle, image, current-video
 * marking and logo. Unbinding clears the card images.
 */
package fr.telrobex.player.tv.rows

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.TextView
import fr.telrobex.player.core.init.FtvMedia
import fr.telrobex.player.tv.R
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import unnamed.TvTunnelViewHolder

internal class TvTunnelAdapterManager {

    /**
     * Compared with each video's value during binding to find the card for the playing video.
     */
    var currentVideoValue: String = ""

    /**
     * Each call builds a new presenter holding the value current at this moment.
     */
    fun createArrayAdapter(tvTunnelPresenter: TvTunnelPresenter): ArrayObjectAdapter {
        val internalPresenter = InternalTvTunnelPresenter(
            currentVideoValue = currentVideoValue,
            tvTunnelPresenter = tvTunnelPresenter,
        )
        return ArrayObjectAdapter(internalPresenter)
    }

    class InternalTvTunnelPresenter(
        private val currentVideoValue: String,
        private val tvTunnelPresenter: TvTunnelPresenter,
    ) : Presenter() {

        /**
         * Inflates one card and configures what does not depend on the bound video, so binds only
         * set per-video content.
         */
        override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
            val viewRoot = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.tv_ftv_player_row_tunnel_item, parent, false)

            val titleTextView = viewRoot.findViewById<TextView>(R.id.ftv_player_row_title_view)
            titleTextView.typeface = ResourcesCompat.getFont(parent.context, R.font.opensansbold)
            val subtitleTextView = viewRoot.findViewById<TextView>(R.id.ftv_player_row_subtitle_view)
            subtitleTextView.typeface = ResourcesCompat.getFont(parent.context, R.font.opensans)

            val container = viewRoot.findViewById<FrameLayout>(R.id.ftv_player_row_item_container)
            if (container != null) {
                // Stays false if the system service is missing or of another type, which gives the
                // non-accessibility focus setup.
                var touchExplorationEnabled = false
                val accessibilityManager = parent.context.getSystemService(Context.ACCESSIBILITY_SERVICE)
                if (accessibilityManager is AccessibilityManager) {
                    touchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled
                }
                // With touch exploration the children take focus, otherwise the container does
                if (touchExplorationEnabled) {
                    container.isFocusable = false
                    container.isFocusableInTouchMode = false
                    container.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                } else {
                    container.isFocusable = true
                    container.isFocusableInTouchMode = true
                    // Blocking descendants makes remote-control focus land on the whole card
                    // container rather than on its inner views.
                    container.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                }
            }

            // The view references are looked up once here and read with null checks on every bind.
            return TvTunnelViewHolder(viewRoot).apply {
                cardView = viewRoot.findViewById(R.id.ftv_player_row_item_card)
                focusView = viewRoot.findViewById(R.id.ftv_player_row_focus_background)
                logoView = viewRoot.findViewById(R.id.ftv_player_row_tunnel_logo)
                badgeView = viewRoot.findViewById(R.id.ftv_player_row_tunnel_badge)

                val cardView = cardView
                if (cardView != null) {
                    // Fixes the main image to dimension-resource sizes so every card in the row
                    // has the same image area.
                    val cardImageWidth =
                        viewRoot.resources.getDimensionPixelSize(R.dimen.ftv_player_row_card_image_width)
                    val cardImageHeight =
                        viewRoot.resources.getDimensionPixelSize(R.dimen.ftv_player_row_card_image_height)
                    val layoutParams = cardView.mainImageView.layoutParams
                    layoutParams.width = cardImageWidth
                    layoutParams.height = cardImageHeight
                    cardView.mainImageView.layoutParams = layoutParams
                }
            }
        }

        override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
            if (item != null) {
                // A non-null item that is not an FtvVideo throws here, so the adapter must hold
                // only videos. A null item leaves the holder showing whatever it showed before.
                val video = item as FtvMedia.FtvVideo
                with(viewHolder as TvTunnelViewHolder) {
                    val cardTitle = video.title
                    val cardSubtitle = video.additionalTitle
                    val cardLogoResource = video.logo

                    cardView?.titleText = cardTitle
                    cardView?.contentText = cardSubtitle
                    val mainImageView = cardView?.mainImageView
                    if (mainImageView != null) {
                        // Loads the image asynchronously through the shared image loader, so the
                        // card can appear before its picture does.
                        val imageLoader = SingletonImageLoader.get(mainImageView.context)
                        val requestBuilder = ImageRequest.Builder(mainImageView.context)
                            .data(video.imageUrl)
                            .target(mainImageView)
                        imageLoader.enqueue(requestBuilder.build())
                    }
                    // Both markers follow the same test. With currentVideoValue "a", a video whose
                    // value is "a" gets an enabled focus background and a visible badge, while any
                    // other video gets a disabled background and a hidden badge.
                    this.focusView?.isEnabled = this@InternalTvTunnelPresenter.currentVideoValue == video.value
                    this.badgeView?.visibility = if (this@InternalTvTunnelPresenter.currentVideoValue == video.value) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // The logo view is hidden when the video has no logo and shown otherwise.
                    logoView?.visibility =
                        if (cardLogoResource == null) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }

                    logoView?.run {
                        // A local resource id takes priority; the url is used only when the
                        // resource id is null.
                        val logoResId = cardLogoResource?.resId
                        when {
                            // A logo without a resId is loaded from its url.
                            logoResId != null -> setImageResource(logoResId)
                            else -> {
                                val imageLoader = SingletonImageLoader.get(context)
                                val requestBuilder = ImageRequest.Builder(context)
                                    .data(cardLogoResource?.url)
                                    .target(this)
                                imageLoader.enqueue(requestBuilder.build())
                            }
                        }
                    }
                }
            }
        }

        /**
         * Clearing the images stops a recycled holder from briefly showing an earlier video's
         * pictures.
         */
        override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
            with(viewHolder as TvTunnelViewHolder) {
                cardView?.badgeImage = null
                cardView?.mainImage = null
            }
        }
    }
}
