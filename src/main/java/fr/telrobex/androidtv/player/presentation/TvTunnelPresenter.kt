/*
 * Leanback presenter that builds and fills video cards for a row. onCreateViewHolder inflates the
 * card layout, sets its fonts and picks focus behaviour from the accessibility state.
 * onBindViewHolder fills title, subtitle and image from an FtvMedia.FtvVideo and marks the card
 * whose value matches the current video value. Images load asynchronously through Coil's singleton
 * loader. onUnbindViewHolder drops the card images before the holder is reused.
 */
package fr.telrobex.androidtv.player.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import fr.telrobex.androidtv.R
import fr.telrobex.player.core.init.FtvMedia

class TvTunnelPresenter : fr.telrobex.player.tv.rows.TvTunnelPresenter {

    /**
     * Looks up the card's child views once per holder; each stays null if the view or the id is
     * absent.
     */
    class CardViewHolder(view: View?) : Presenter.ViewHolder(view) {
        var cardView = view?.findViewById<ImageCardView>(R.id.tv_ftv_player_card_view)
        var overlay = view?.findViewById<View>(R.id.tv_ftv_player_card_view_overlay)
        var icon = view?.findViewById<ImageView>(R.id.tv_ftv_player_card_view_icon)
        var label = view?.findViewById<TextView>(R.id.tv_ftv_player_card_view_label)
    }

    /**
     * Returns false when the system service cannot be cast to an AccessibilityManager.
     */
    fun isTouchExplorationEnabled(context: Context): Boolean {
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return accessibilityManager?.isTouchExplorationEnabled ?: false
    }

    /**
     * Casts item to FtvVideo and the holder to CardViewHolder, so any other types throw
     * ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any, currentVideoValue: String) {
        val ftvVideo = item as FtvMedia.FtvVideo
        (viewHolder as CardViewHolder).cardView?.apply {
            titleText = ftvVideo.title
            contentText = ftvVideo.additionalTitle
            mainImageView?.let { imageView ->
                SingletonImageLoader.get(imageView.context).enqueue(
                    ImageRequest.Builder(imageView.context)
                        .data(ftvVideo.imageUrl)
                        .target(imageView)
                        .build()
                )
            }
        }

        // Marks only the card whose value equals currentVideoValue: with current "a", card "a"
        // gets an enabled overlay and a visible label, while card "b" gets a disabled overlay and
        // a hidden label.
        viewHolder.overlay?.let { it.isEnabled = currentVideoValue == ftvVideo.value }
        viewHolder.label?.let {
            it.visibility = if (currentVideoValue == ftvVideo.value) View.VISIBLE else View.GONE
        }
        // The icon is visible only when the video has a logo.
        viewHolder.icon?.visibility = if (ftvVideo.logo != null) View.VISIBLE else View.GONE
        // The fallback runs when the logo or its resId is null, since either case makes the let
        // chain yield null; a present resId is converted with toInt before use.
        viewHolder.icon?.let {
            ftvVideo.logo?.let { ftvLogo ->
                ftvLogo.resId?.let { resId ->
                    it.setImageResource(resId.toInt())
                }
            } ?: kotlin.run {
                // Without a logo resource, the video image is loaded into the icon
                viewHolder.icon?.let { fallbackIcon ->
                    SingletonImageLoader.get(fallbackIcon.context).enqueue(
                        ImageRequest.Builder(fallbackIcon.context)
                            .data(ftvVideo.imageUrl)
                            .target(fallbackIcon)
                            .build()
                    )
                }
            }
        }
    }

    /**
     * Inflates without attaching, leaving the parent row to add the view.
     */
    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val cardView = LayoutInflater.from(parent.context).inflate(R.layout.tv_ftv_player_card_view_item, parent, false)
        cardView.findViewById<TextView>(R.id.title_text).typeface = ResourcesCompat.getFont(parent.context, R.font.font_ftv_brown_bold)
        cardView.findViewById<TextView>(R.id.content_text).typeface = ResourcesCompat.getFont(parent.context, R.font.font_ftv_brown_regular)
        // Touch exploration is checked only when the holder is created, so toggling it affects
        // only holders created afterwards.
        cardView.findViewById<FrameLayout>(R.id.tv_ftv_player_card_root)?.let {
            // Disable the focus to enable the talkback selection without the focus
            if (isTouchExplorationEnabled(parent.context)) {
                it.isFocusable = false
                it.isFocusableInTouchMode = false
                it.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            } else {
                // Otherwise the root takes focus itself and blocks its children, so D-pad
                // navigation lands on the whole card.
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                it.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }
        }

        // Every new holder gets its main image size from the width and height dimension resources.
        return CardViewHolder(cardView).apply {
            val width = cardView.resources.getDimensionPixelSize(R.dimen.tv_ftv_player_card_view_width)
            val height = cardView.resources.getDimensionPixelSize(R.dimen.tv_ftv_player_card_view_height)
            this.cardView?.setMainImageDimensions(width, height)
        }
    }

    /**
     * Clears the badge and main images so a reused holder does not show the previous item's
     * pictures.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder as CardViewHolder).cardView?.badgeImage = null
        viewHolder.cardView?.mainImage = null
    }
}
