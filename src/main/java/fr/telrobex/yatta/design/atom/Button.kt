/*
 * A button atom that uses the app's button font. Its clicks go through setDelayedClickListener
 * instead of reaching the listener directly. Callers set the colours and the minimum height
 * together from the ButtonType and ButtonSize constants.
 */
package fr.telrobex.yatta.design.atom

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import fr.telrobex.yatta.design.R
import unnamed.applyMinHeight
import unnamed.setDelayedClickListener

class Button @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, set, defStyleAttr) {
    init {
        typeface = ResourcesCompat.getFont(context, R.font.button_font)

        applyMinHeight()
    }

    private fun dispatchClick(listener: OnClickListener?, view: View) {
        view.setDelayedClickListener({ invokeListener(listener, view) }, 50L)
    }

    private fun invokeListener(
        listener: OnClickListener?,
        view: View,
    ) {
        listener?.onClick(view)
    }

    fun setLabel(label: String) {
        text = label
    }

    /**
     * Colours of the phone View screens' buttons: background, then text.
     */
    enum class ButtonType(@ColorInt val background: Int, @ColorInt val text: Int) {
        PRIMARY(Color.WHITE, Color.BLACK),
        SECONDARY_DEFAULT_DARK(Color.DKGRAY, Color.WHITE),
        SECONDARY_WHITE(Color.WHITE, Color.BLACK),
        SECONDARY_GHOST(Color.TRANSPARENT, Color.WHITE),
        SECONDARY_COSMOS(Color.BLACK, Color.WHITE),
    }

    enum class ButtonSize(val minHeightDp: Int) { MEDIUM(40), LARGE(48) }

    /**
     * Converts the size from dp to pixels and truncates it. LARGE at density 2.75 gives 48 × 2.75
     * = 132 px, and MEDIUM at density 1.33 gives 53.2, stored as 53. The result replaces any
     * minimum height set during construction.
     */
    fun setBackgroundAndTextColor(type: ButtonType, size: ButtonSize) {
        setBackgroundColor(type.background)
        setTextColor(type.text)
        minHeight = (size.minHeightDp * resources.displayMetrics.density).toInt()
    }

    /**
     * Every listener is wrapped, null included, so the platform still marks the button clickable.
     * With a null listener, invokeListener then does nothing.
     */
    override fun setOnClickListener(l: OnClickListener?) =
        super.setOnClickListener { view -> dispatchClick(l, view) }
}
