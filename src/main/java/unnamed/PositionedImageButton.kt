package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatImageButton

/**
 * An [AppCompatImageButton] whose image is laid out by an [ImageScaleMatrix], positioned
 * through [setImagePosition] and the parent's layout parameters.
 */
public class PositionedImageButton
/**
 * Default arguments, overloaded for Java, let code build it with only a context and layouts
 * inflate it with a context and attributes.
 */
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    private val layoutHelper = ImageScaleMatrix(this)

    // A new size moves the image, so the matrix is recomputed after super records it.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutHelper.update()
    }

    // Refreshed after super so the helper sees the new drawable, including null. The superclass
    // constructor sets an image source before layoutHelper is assigned, so it may still be null.
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        layoutHelper?.refresh()
    }

    public fun setImagePosition(position: ImagePosition) {
        layoutHelper.setPosition(position)
    }

    public fun setParentLayoutParams(layoutParams: ViewGroup.LayoutParams) {
        layoutHelper.setLayoutParams(layoutParams)
    }
}
