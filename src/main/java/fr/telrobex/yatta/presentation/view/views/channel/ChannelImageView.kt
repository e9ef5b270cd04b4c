/*
 * Image view whose press feedback depends on the rippleEnabled styleable attribute. When it is
 * true, which is the default, the theme's borderless selectable background supplies a ripple. When
 * it is false, the view instead dims its own alpha while touched.
 */
package fr.telrobex.yatta.presentation.view.views.channel

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import fr.telrobex.yatta.R

class ChannelImageView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val keepAlphaOnPress: Boolean

    init {
        val styled = context.obtainStyledAttributes(attrs, R.styleable.ChannelImageView)
        keepAlphaOnPress = styled.getBoolean(R.styleable.ChannelImageView_rippleEnabled, true)
        styled.recycle()

        if (keepAlphaOnPress) {
            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)
            setBackgroundResource(outValue.resourceId)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With the ripple off, ACTION_DOWN lowers alpha to 0.8 and every other action, including
        // move and cancel, restores it to 1, so dragging a finger already brings back full
        // opacity. The event itself is still handled by the superclass.
        if (!keepAlphaOnPress) {
            alpha = if (event.action == MotionEvent.ACTION_DOWN) {
                0.8f
            } else {
                1f
            }
        }
        return super.onTouchEvent(event)
    }

    companion object {
        const val MAX_SPAN = 8
    }
}
