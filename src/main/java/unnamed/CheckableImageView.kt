package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable

import androidx.appcompat.widget.AppCompatImageView

/**
 * CheckableImageView that implements the [Checkable] interface.
 *
 * This class extends [AppCompatImageView] to provide image view functionality. Additionally, it implements
 * the [Checkable] interface to support checked state functionality.
 *
 * The image view will automatically handle the drawable state changes, updating its appearance
 * based on whether it's checked or not. When the state changes, the view will be invalidated
 * to trigger a redraw.
 *
 * @see Checkable for details on the checked state functionality.
 */
@SuppressLint("ViewConstructor")
class CheckableImageView(
    context: Context,
    private val checkChangedListener: OnCheckedChangeListener? = null,
) : AppCompatImageView(context),
    Checkable {
    private val checkedState = intArrayOf(android.R.attr.state_checked)
    private var checked: Boolean = false

    /**
     * Forces a redraw after every drawable state change so the checked look shows at once.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        invalidate()
    }

    override fun isChecked(): Boolean {
        return this.checked
    }

    /**
     * One extra slot is reserved so mergeDrawableStates has room to add state_checked.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val states = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(states, this.checkedState)
        }
        return states
    }

    override fun setChecked(isChecked: Boolean) {
        // Only a real change refreshes drawable state and notifies the listener, so setting the
        // same value twice notifies once.
        if (isChecked != this.checked) {
            this.checked = isChecked
            refreshDrawableState()
            checkChangedListener?.onCheckedChanged(checked)
        }
    }

    override fun toggle() {
        // Goes through setChecked, so toggling also refreshes the drawable state and notifies the
        // listener.
        isChecked = !this.checked
    }

    interface OnCheckedChangeListener {
        fun onCheckedChanged(isChecked: Boolean)
    }
}
