/*
 * An image view that loads a picture from a URL through the shared Coil image loader. The picture
 * sits over a solid mea_background_color and is clipped to rounded corners with radius constant_3.
 */
package fr.telrobex.yatta.design.atom

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import fr.telrobex.yatta.design.R
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target

class UniqueMeaBackgroundImage(ctx: Context, attrs: AttributeSet) : AppCompatImageView(ctx, attrs) {

    /**
     * Property initialisers run in declaration order, so this is set before init runs. The colour
     * then fills the view whenever no image is drawn.
     */
    private val backgroundColor: Int = ContextCompat.getColor(context, R.color.mea_background_color)

    init {
        setBackgroundColor(backgroundColor)
    }

    /**
     * Clips the view to its bounds with rounded corners.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) = outline?.setRoundRect(
                0,
                0,
                this@UniqueMeaBackgroundImage.width,
                this@UniqueMeaBackgroundImage.height,
                resources.getDimensionPixelSize(R.dimen.constant_3).toFloat(),
            ) ?: Unit
        }
        clipToOutline = true
    }

    fun setVideoBackgroundImage(url: String?) {
        // The request is queued, not awaited. The call returns at once, and the drawable is set on
        // this view when loading ends.
        SingletonImageLoader.get(context).enqueue(
            ImageRequest.Builder(context)
                .data(url)
                .target(this)
                .build(),
        )
    }
}
