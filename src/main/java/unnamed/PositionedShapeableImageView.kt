/*
 * Image view whose drawable placement is driven by an attached ImageScaleMatrix. The view switches
 * to matrix scaling. It asks the positioner to update after each size change and to refresh after
 * each new drawable. It also passes the requested ImagePosition and the parent's layout parameters
 * straight to the positioner.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.AttrRes
import com.google.android.material.imageview.ShapeableImageView

class PositionedShapeableImageView
    @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0,
    ) : ShapeableImageView(context, attrs, defStyleAttr) {
        private val imagePositioner = ImageScaleMatrix(this)

        init {
            // MATRIX makes ImageView draw through its image matrix instead of its own fit rules.
            scaleType = ScaleType.MATRIX
        }

        override fun onSizeChanged(
            w: Int,
            h: Int,
            oldw: Int,
            oldh: Int,
        ) {
            super.onSizeChanged(w, h, oldw, oldh)
            imagePositioner.update()
        }

        override fun setImageDrawable(drawable: Drawable?) {
            super.setImageDrawable(drawable)
            // Runs after super so the positioner sees the new drawable, which may be null. The
            // superclass constructor sets an image source before imagePositioner is assigned.
            imagePositioner?.refresh()
        }

        fun setImagePosition(position: ImagePosition?) {
            imagePositioner.position = position
        }

        fun setParentLayoutParams(layoutParams: ViewGroup.LayoutParams?) {
            imagePositioner.layoutParams = layoutParams
        }
    }
