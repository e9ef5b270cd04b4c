/*
 * Shows a video thumbnail over a solid placeholder colour. Glide loads the image with a fade-in,
 * and its placeholder and error drawables are transparent, so the view's background colour shows
 * while loading or after a failed load. On Lollipop and later the view is clipped to rounded
 * corners. setExpiredMode and removeExpiredMode add or clear a translucent white filter over the
 * image.
 */
package fr.telrobex.yatta.design.atom

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide

import fr.telrobex.yatta.design.R

class VideoBackgroundImage(ctx: Context, attributeSet: AttributeSet) : AppCompatImageView(ctx, attributeSet) {

    init {
	    // Sets the light shade at construction, so a colour shows before any image is requested.
	    val placeholderColor = ContextCompat.getColor(context, R.color.placeholder_light)
	    setBackgroundColor(placeholderColor)
    }

    /**
     * Fill VideoBackgroundImage
     * @param thumbnailUrl the uri of the image
     * @param darkPlaceholder is false by default for the light placeholder
     */
    fun setVideoBackgroundImage(thumbnailUrl: String?, darkPlaceholder: Boolean = false) {
	    val placeholderColor = ContextCompat.getColor(context, if (darkPlaceholder) R.color.placeholder_dark else R.color.placeholder_light)
        // Sets the background before loading, so the chosen shade shows through Glide's
        // transparent placeholder.
        setBackgroundColor(placeholderColor)
        Glide.with(context)
                .load(thumbnailUrl)
                .centerCrop()
                .placeholder(ColorDrawable(Color.TRANSPARENT))
                .error(ColorDrawable(Color.TRANSPARENT))
                .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                .into(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The provider is replaced on each measure, and getOutline reads the view's current
            // width and height.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    outline?.setRoundRect(0, 0, width, height, resources.getDimensionPixelSize(R.dimen.corner_radius_video_background_image).toFloat())
                }
            }
            // Without this, the image would be drawn past the rounded outline.
            clipToOutline = true
        }
    }

    /**
     * Add a white filter over the video background image
     */
    fun setExpiredMode() {
        setColorFilter(Color.argb(179, 255, 255, 255)) // background opacity 70%
    }

    /**
     * Remove all filters from the video background
     */
    fun removeExpiredMode() {
        setColorFilter(null)
    }
}
