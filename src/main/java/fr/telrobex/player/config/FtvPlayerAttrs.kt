/*
 * Holds the player view's behaviour switches with code defaults, then overrides autoStart and
 * useTextureView from the FtvPlayerFrameLayout XML attributes when an AttributeSet is given; the
 * nested Ratio enum turns a stored integer into an aspect ratio.
 */
package fr.telrobex.player.config

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import fr.telrobex.player.R

class FtvPlayerAttrs(context: Context, attrs: AttributeSet?) {

    fun setAutoPlayOnResume(autoPlayOnResume: Boolean) {
        this.autoPlayOnResume = autoPlayOnResume
    }

    fun getAutoPlayOnResume(): Boolean {
        return autoPlayOnResume
    }

    var autoStart = false
    internal var forceAutoStart = false
    private var autoPlayOnResume = false
    private var autoPlay: Boolean = true
    private var mute: Boolean = false
    /**
     * Auto start happens when either flag is set, so in-module code can force it through
     * forceAutoStart without changing the caller's autoStart.
     */
    fun shouldAutoStart() = autoStart || forceAutoStart
    fun getAutoPlay() = autoPlay
    fun setAutoPlay(autoplay: Boolean) { autoPlay = autoplay }
    fun getMute() = mute
    fun setMute(mute: Boolean) { this.mute = mute }
    private var useTextureView = false
    fun getUseTextureView() = useTextureView
    private var thumbnailsEnabled: Boolean = true
    fun getThumbnailsEnabled() = thumbnailsEnabled
    var playerBackground: Drawable? = null
        private set
    var accessibilityEnabled: Boolean = true
        private set

    // Runs after the property initializers so the XML values are not overwritten
    init {
        // With a null AttributeSet, such as a player built in code, every field keeps its default.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.FtvPlayerFrameLayout)
            try {
                autoStart = typedArray.getBoolean(R.styleable.FtvPlayerFrameLayout_autoStart, false)
                useTextureView =
                    typedArray.getBoolean(R.styleable.FtvPlayerFrameLayout_useTextureView, false)
            } finally {
                typedArray.recycle()
            }
        }
    }

    companion object {}

    enum class Ratio(
        val value: Int,
        val ratio: Float
    ) {
        RATIO_NONE(0, 1F),
        /**
         * Converting to Float before dividing avoids integer division: 16 / 9 gives 1, while 16f /
         * 9 gives about 1.778.
         */
        RATIO_16_9(1, 16.toFloat() / 9),
        RATIO_4_3(2, 4.toFloat() / 3),
        RATIO_9_16(3, 9.toFloat() / 16);

        companion object {
            /**
             * Matches on value, not ordinal; an unknown value such as 7 falls back to RATIO_16_9,
             * not RATIO_NONE.
             */
            fun parseValue(value: Int) = values().find { it.value == value } ?: RATIO_16_9
        }
    }
}
