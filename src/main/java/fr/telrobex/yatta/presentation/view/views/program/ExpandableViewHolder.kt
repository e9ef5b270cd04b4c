/*
 * Holds the text view, indicator and container of an ExpandableTextView, plus a small margin read
 * from resources. setText swaps the text and content description only on change,
 * computeEndSizeWithLines measures height under a line cap, and updateInnerDataFromTextHeight uses
 * a minimum and maximum height to show the indicator and enable clicks.
 */
package fr.telrobex.yatta.presentation.view.views.program

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import fr.telrobex.yatta.R

class ExpandableViewHolder(expandableTextView: ExpandableTextView) {
    val expandableTv: AppCompatTextView
    val expandableIndicator: ExpandableIndicator
    val expandableContainer: ExpandableTextView
    private var needRefreshHeight = false
    val marginLight: Int

    init {
        expandableTv = AppCompatTextView(expandableTextView.context)
        expandableIndicator =
            ExpandableIndicator(expandableTextView.context)
        expandableContainer = expandableTextView
        marginLight =
            expandableTextView.context.resources.getDimensionPixelSize(R.dimen.margin_extra_small)
    }

    /**
     * True when the displayed string already equals contentText; a null argument never matches,
     * since the displayed text is compared as a string.
     */
    fun isNewText(contentText: String?): Boolean {
        return expandableTv.text.toString() == contentText
    }

    /**
     * @return true if same text, false otherwise
     */
    fun setText(contentText: String?): Boolean {
        // Returning early leaves the content description unchanged and does not flag a height
        // refresh.
        if (isNewText(contentText)) {
            return true
        } else if (contentText == null) {
            expandableTv.setText("", TextView.BufferType.NORMAL)
            expandableTv.text = ""
        } else {
            expandableTv.setText(contentText, TextView.BufferType.NORMAL)
            expandableTv.text = contentText
        }
        expandableContainer.contentDescription = String.format(
            expandableContainer.resources.getString(R.string.expandable_textview_content_description),
            contentText.orEmpty()
        )
        needRefreshHeight = true
        return false
    }

    fun updateInnerDataFromTextHeight(minHeight: Int, maxHeight: Int) {
        // Equal heights mean the text needs no expanding, so the indicator is hidden and clicking
        // is turned off.
        expandableIndicator.visibility =
            if (minHeight == maxHeight) View.GONE else View.VISIBLE
        expandableContainer.refreshOnClickListener(expandableIndicator.visibility == View.VISIBLE)
        setTextHeight(
            expandableTv,
            minHeight
        )
    }

    fun computeEndSizeWithLines(maxLineToComputeHeight: Int, widthMeasureSpec: Int): Int {
        expandableTv.maxLines = maxLineToComputeHeight
        // Width is capped at the given pixel value and height is unbounded, so measuredHeight is
        // the natural height of at most maxLineToComputeHeight lines.
        expandableTv.measure(
            View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        return expandableTv.measuredHeight
    }
}
