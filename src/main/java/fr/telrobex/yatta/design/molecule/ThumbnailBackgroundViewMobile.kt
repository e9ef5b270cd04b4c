package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import fr.telrobex.yatta.design.databinding.ThumbnailBackgroundViewMobileBinding

/**
 * Mobile thumbnail: a shapeable image (`contentBackgroundImageView`) with a fallback text
 * (`fallbackTextView`) above it, inflated through its view binding.
 */
class ThumbnailBackgroundViewMobile(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    init {
        ThumbnailBackgroundViewMobileBinding.inflate(LayoutInflater.from(context), this)
    }
}
