/*
 * Shows a play-again overlay with a background image, a play-again button and optional fullscreen
 * and back buttons. init inflates the layout and routes each click to internalPlayAgainListener.
 * Controller items toggle the optional buttons, and a display-mode change swaps the fullscreen
 * icon. The background scale type follows the device orientation and is recomputed on
 * configuration change, on display-mode change and in refreshDisplay. refreshDisplay also loads
 * backgroundImageUrl into the background.
 */
package fr.telrobex.player.ui.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.squareup.picasso.Picasso

import fr.telrobex.player.ui.FtvPlayerControllerItem
import fr.telrobex.player.ui.InternalPlayAgainListener
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.util.DeviceUtil

internal class PlayAgainLayout(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * These views are resolved on first access; init inflates the layout before the first access.
     */
    private val playAgainButton by lazy { findViewById<AppCompatImageButton>(R.id.play_again_button) }
    private val backgroundView by lazy { findViewById<AppCompatImageView>(R.id.background_image_view) }
    private val fullscreenButton by lazy { findViewById<AppCompatImageButton>(R.id.fullscreen_button) }
    private val backArrow by lazy { findViewById<AppCompatImageButton>(R.id.back_arrow) }
    /**
     * The listener is read when a click happens, so it can be set or replaced after construction;
     * while it is null, clicks do nothing.
     */
    var internalPlayAgainListener: InternalPlayAgainListener? = null
    /**
     * Only refreshDisplay reads this, so setting it has no visible effect until refreshDisplay is
     * called.
     */
    var backgroundImageUrl: String? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.ftv_play_again_view, this)

        playAgainButton.setOnClickListener {
            internalPlayAgainListener?.onPlayAgainClick()
        }

        fullscreenButton.setOnClickListener {
            internalPlayAgainListener?.onFullScreenClick()
        }

        backArrow.setOnClickListener {
            internalPlayAgainListener?.onBackArrowClick()
        }
    }

    fun addControllerItem(item: FtvPlayerControllerItem) {
        // Only FULLSCREEN and BACK_ARROW have buttons in this layout; other items are ignored.
        when (item) {
            FtvPlayerControllerItem.FULLSCREEN -> fullscreenButton.isVisible = true
            FtvPlayerControllerItem.BACK_ARROW -> backArrow.isVisible = true
            else -> Unit
        }
    }

    fun removeControllerItem(item: FtvPlayerControllerItem) {
        when (item) {
            FtvPlayerControllerItem.FULLSCREEN -> fullscreenButton.isVisible = false
            FtvPlayerControllerItem.BACK_ARROW -> backArrow.isVisible = false
            else -> Unit
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateBackgroundViewScaleType()
    }

    private fun updateBackgroundViewScaleType() {
        // In landscape the image is cropped to fill the view; otherwise the whole image is fitted
        // inside it.
        backgroundView.scaleType = if (DeviceUtil.isLandscape(context)) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.CENTER_INSIDE
    }

    fun onDisplayModeChanged(displayMode: DisplayMode?) {
        // Fullscreen mode shows the exit icon; any other mode, including null, shows the enter
        // icon.
        fullscreenButton?.setImageResource(
            when (displayMode) {
                DisplayMode.Fullscreen -> R.drawable.ftv_player_ic_fullscreen_out_ripple
                else -> R.drawable.ftv_player_ic_fullscreen_in_ripple
            }
        )
        updateBackgroundViewScaleType()
    }

    fun refreshDisplay() {
        updateBackgroundViewScaleType()
        // With a null URL, nothing is loaded and the current image stays. Picasso's fit scales the
        // image to the view's laid-out size.
        backgroundImageUrl?.run {
            Picasso.get().load(this).fit().centerInside().into(backgroundView)
        }
    }
}
