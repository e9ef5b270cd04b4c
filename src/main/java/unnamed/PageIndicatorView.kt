/*
 * Draws a horizontal row of indicator dots that follows a PagerIndicatorModel. The init block
 * registers a listener on the model, and the model drives the view through it. Page changes
 * rebuild the dots with setCount only when the count differs, then mark the current dot with
 * setPosition. Visibility, style and enabled state are applied directly to the row. When the model
 * has an announcement, the row itself takes focus and reports the position to TalkBack, while each
 * dot is kept out of focus and accessibility.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout

internal class PageIndicatorView(context: Context, private val model: PagerIndicatorModel) :
    LinearLayout(context) {
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        if (model.hasAnnouncement()) {
            isFocusable = true
            isFocusableInTouchMode = true
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        }

        model.setListener(object : PagerIndicatorModel.PagerIndicatorListener {
            private var lastCount = 0
            override fun onPagesChanged(size: Int, position: Int) {
                // Rebuilding is skipped when the size is unchanged, so plain position updates keep
                // the existing dots. Because lastCount starts at 0, a first update with size 0
                // builds nothing.
                if (size != lastCount) {
                    setCount(size)
                    lastCount = size
                }
                setPosition(position)
            }

            override fun onVisibilityChanged(visible: Boolean) {
                visibility = if (visible) VISIBLE else GONE
            }

            override fun onStyleChanged(old: Background?, new: Background) {
                apply(this@PageIndicatorView, old, new)
            }

            override fun setEnabled(enabled: Boolean) {
                this@PageIndicatorView.isEnabled = enabled
            }
        })
    }

    fun setCount(count: Int) {
        removeAllViews()
        val styles = model.viewInfo.bindings
        val selectedStyle = styles.selected
        val nonSelectedStyle = styles.unselected

        val horizontalMargins = dp(context, model.viewInfo.spacing).toInt()
        // Example: a spacing of 8 px gives 4 px half margins. Inner dots get 4 on each side, so
        // neighbours end up 8 apart, while the first and last dots get the full 8 on their outer
        // edge.
        val horizontalMarginReverseSeries = (horizontalMargins / 2f).toInt()
        for (i in 0 until count) {
            val dot = IndicatorDot(
                context,
                selectedStyle.shapes,
                nonSelectedStyle.shapes,
                selectedStyle.icon,
                nonSelectedStyle.icon
            ).apply {
                id = model.getViewId(i)

                adjustViewBounds = true
                isFocusable = false
                isFocusableInTouchMode = false

                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            }

            addView(
                dot,
                LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    marginStart = if (i == 0) horizontalMargins else horizontalMarginReverseSeries
                    marginEnd =
                        if (i == count - 1) horizontalMargins else horizontalMarginReverseSeries
                }
            )
        }
    }

    fun setPosition(position: Int) {
        val childCount = childCount
        // Every child must be Checkable, and a position outside 0 until childCount leaves all dots
        // unchecked.
        for (i in 0 until childCount) {
            (getChildAt(i) as Checkable).isChecked = (i == position)
        }

        // TalkBack announcement
        if (model.hasAnnouncement()) {
            // The position is spoken 1-based, so position 0 of 3 becomes 1 of 3.
            val contentDescription =
                context.getString(R.string.pager_indicator_position, position + 1, childCount)
            setContentDescription(contentDescription)
            announceForAccessibility(contentDescription)
        }
    }
}
