package fr.telrobex.player.tv.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.google.android.material.imageview.ShapeableImageView

import com.squareup.picasso.Picasso
import fr.telrobex.player.core.init.Csa
import fr.telrobex.player.tv.R
import fr.telrobex.player.ui.R as UiR


/**
 * The [TvRecommendationCardView] displays a program in **Recommendation List**.
 * It displays:
 * - A *thumbnail* ([imageView])
 * - The program title ([programTitleView])
 * - The [border][borderView]
 * - A [label][labelCardView]
 * - A [CSA][Csa] view ([csaView])
 *
 *
 * The **zoom** display scales the thumbnail up and shows the [border][borderView].
 *
 *
 * The **no-zoom** display resets the thumbnail scale and hides the [border][borderView].
 */
class TvRecommendationCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    companion object {
        private const val NO_ZOOM_SCALE = 1f
        private const val ZOOM_SCALE = 1.15f
        private const val SHOW_ELEMENT_ALPHA = 1f
        private const val HIDE_ELEMENT_ALPHA = 0f
    }

    /**
     * These lookups resolve lazily and only work after the layout is inflated in init.
     */
    private val imageView by lazy { findViewById<ShapeableImageView>(R.id.image_view) }
    private val borderView by lazy { findViewById<View>(R.id.border_view) }
    private val programTitleView by lazy { findViewById<TextView>(R.id.program_title_view) }
    private val labelView by lazy { findViewById<TextView>(R.id.label_view) }
    private val labelCardView by lazy { findViewById<View>(R.id.card_view) }
    private val csaView by lazy { findViewById<ImageView>(R.id.csa_view) }

    init {
        LayoutInflater.from(context).inflate(R.layout.tv_ftv_recommendation_card_view, this)
    }

    /**
     * Sets the [Csa] image alpha.
     *
     * @param alpha the alpha value of the CSA view.
     */
    private fun setCsaAlpha(alpha: Float) {
        csaView.alpha = alpha
    }

    /**
     * Sets the label card alpha.
     *
     * @param alpha the alpha value of the label card.
     */
    private fun setLabelAlpha(alpha: Float) {
        labelCardView.alpha = alpha
    }

    /**
     * Sets the **no-zoom** display.
     * - `scaleX` and `scaleY` set to [NO_ZOOM_SCALE].
     * - *border* set to [View.GONE].
     */
    private fun setNoZoomDisplay() {
        imageView.scaleX = NO_ZOOM_SCALE
        imageView.scaleY = NO_ZOOM_SCALE
        borderView.visibility = View.GONE
        requestLayout()
    }

    /**
     * Sets the **zoom** display.
     * - `scaleX` and `scaleY` set to [ZOOM_SCALE].
     * - *border* set to [View.VISIBLE].
     */
    private fun setZoomDisplay() {
        imageView.scaleX = ZOOM_SCALE
        imageView.scaleY = ZOOM_SCALE
        borderView.visibility = View.VISIBLE
        requestLayout()
    }

    /**
     * Updates the display and elements alpha of the [TvRecommendationCardView].
     *
     * @param focused       indicates the state of the view.
     *      * *true*, the **zoom** display is activated.
     *      * *false*, the **no-zoom** display is activated.
     */
    fun updateDisplay(focused: Boolean) {
        if (focused) {
            setZoomDisplay()
        } else {
            setNoZoomDisplay()
        }
        // The label and CSA are visible only while the card is focused. loadImage starts the label
        // hidden to match the unfocused state.
        val alpha = if (focused) SHOW_ELEMENT_ALPHA else HIDE_ELEMENT_ALPHA
        setLabelAlpha(alpha)
        setCsaAlpha(alpha)
    }

    /**
     * Loads an *image* using the given [imageUrl]
     * and applies the [programTitle] and [label] to the [TvRecommendationCardView].
     * The program title is only shown when [imageUrl] is null,
     * the label card only when [label] is not empty.
     *
     * @param imageUrl a *nullable* URL.
     * @param programTitle a *nullable* textual value.
     * @param label a *nullable* textual value.
     * @param csa the [Csa] of the program. The CSA view is hidden.
     */
    fun loadImage(imageUrl: String?, programTitle: String?, label: String?, csa: Csa?) {
        val request = Picasso.get().load(imageUrl)
        request.fit()
        val placeholder = UiR.drawable.ftv_player_tile_placeholder
        // A zero resource id means no placeholder exists, so loading fails fast instead of showing
        // an empty tile.
        if (placeholder == 0) {
            throw IllegalArgumentException("Placeholder image resource invalid.")
        }
        request.placeholder(placeholder)
        request.into(imageView, null)
        programTitleView.text = programTitle
        // The title is a fallback shown only when no image URL is given. A non-null URL hides it
        // even if loading later fails.
        programTitleView.visibility = if (imageUrl != null) View.GONE else View.VISIBLE
        labelView.text = label
        // Visibility follows emptiness, but alpha stays 0 until updateDisplay(true) reveals the
        // label.
        labelCardView.visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
        labelCardView.alpha = HIDE_ELEMENT_ALPHA
        // The CSA view is hidden regardless of the csa argument, and updateDisplay only changes
        // its alpha.
        csaView.visibility = View.GONE
    }
}
