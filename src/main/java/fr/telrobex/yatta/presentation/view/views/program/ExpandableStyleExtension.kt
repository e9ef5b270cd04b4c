/*
 * Builds and styles the expandable text block. The container becomes a vertical, centred column
 * holding the text view above the indicator. Accessibility is given to the container alone. The
 * text gets its appearance, end ellipsis and bottom padding, and the indicator is hidden.
 * setOnClickListener wires a tap to read the current height and pick the target height, derive a
 * duration from their distance and choose the next line limit, then launch the animation.
 */
package fr.telrobex.yatta.presentation.view.views.program

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat

import fr.telrobex.yatta.R

internal fun ExpandableViewHolder.addWithConstraint() {
    expandableContainer.run {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
    }
}

internal fun ExpandableViewHolder.addInsideLayout() {
    val params = ConstraintLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    )
    val paramsIndicator = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    )
    expandableContainer.run {
        addView(expandableTv, params)
        addView(expandableIndicator, paramsIndicator)
    }
}

internal fun ExpandableViewHolder.setAccessibilityBasics() {
    expandableTv.importantForAccessibility =
        View.IMPORTANT_FOR_ACCESSIBILITY_NO // Accessibility already provide into expandableContainer
    expandableContainer.run {
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // Blocking descendant focus keeps focus traversal on the container, so the text and the
        // indicator are not reached separately.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }
}

internal fun ExpandableViewHolder.setStyle() {
    TextViewCompat.setTextAppearance(expandableTv, R.style.descriptionTextStyle)
    expandableTv.ellipsize = TextUtils.TruncateAt.END
    expandableTv.setPadding(0, 0, 0, marginLight)
    expandableIndicator.visibility = View.GONE
}

internal fun ExpandableTextView.setOnClickListener(
    canHaveOnCLickListener: Boolean,
    anim: ExpandableAnimation,
    computation: ExpandableComputation,
    view: ExpandableViewHolder,
) {
    if (canHaveOnCLickListener) {
        this.setOnClickListener {
            // Taps during a running animation are ignored, so a second toggle cannot start from a
            // half-changed height.
            if (anim.isAnimationRunning()) return@setOnClickListener
            with(view) {
                val actualMeasureHeight = expandableTv.measuredHeight
                val animDuration = computeAnimationDurationDependOnTextHeight(
                    context,
                    actualMeasureHeight,
                    computation.swapHeightFrom(actualMeasureHeight)
                )
                // For example, when collapsed at minHeight with maxLines 3, the target is
                // maxHeight and the next limit is Int.MAX_VALUE. When expanded at maxHeight, the
                // target is minHeight and the limit returns to 3.
                anim.launchAnimation(
                    view,
                    computation.swapHeightFrom(actualMeasureHeight),
                    actualMeasureHeight,
                    computation.getMaxLines(expandableTv.maxLines),
                    animDuration
                )
            }

        }
    } else {
        this.setOnClickListener(null)
    }
}
