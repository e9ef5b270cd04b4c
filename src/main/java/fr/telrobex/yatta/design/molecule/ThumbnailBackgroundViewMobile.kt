package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import coil.load

import fr.telrobex.yatta.design.databinding.ThumbnailBackgroundViewMobileBinding

/**
 * Mobile thumbnail: a shapeable image (`contentBackgroundImageView`) with a fallback text
 * (`fallbackTextView`) above it, inflated through its view binding.
 */
class ThumbnailBackgroundViewMobile(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val binding = ThumbnailBackgroundViewMobileBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Loads the card's image; the title stands in its place (and describes it) until it is loaded
     * or when there is none (the View cards' `VideoCard.setVideoCard`).
     */
    fun loadImage(url: String?, title: String) {
        binding.contentBackgroundImageView.contentDescription = title
        binding.fallbackTextView.text = title
        binding.fallbackTextView.isVisible = url == null
        binding.contentBackgroundImageView.load(url)
    }

    /** An expired video's image is dimmed. */
    fun showExpired() {
        binding.contentBackgroundImageView.alpha = EXPIRED_ALPHA
    }

    fun hideExpired() {
        binding.contentBackgroundImageView.alpha = 1f
    }

    private companion object {
        const val EXPIRED_ALPHA = 0.4f
    }
}
