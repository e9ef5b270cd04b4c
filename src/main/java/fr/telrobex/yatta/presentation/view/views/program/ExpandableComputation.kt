package fr.telrobex.yatta.presentation.view.views.program

internal data class ExpandableComputation(
    var minHeight: Int = 0,
    var maxHeight: Int = 0,
    private var needRefreshHeight: Boolean = false,
) {
    fun needUpdate() {
        needRefreshHeight = true
    }

    /**
     * Compute textView min height and requested max height only with using minLines and maxLines.
     * @param view ExpandableViewHolder
     * @param widthMeasureSpec the horizontal space requirements as imposed by the parent.
     * @param maxLineSetting Number of max line requested
     * @param minLineSetting Number of min line
     */
    fun computeMinAndMaxHeight(
        view: ExpandableViewHolder,
        widthMeasureSpec: Int,
        maxLineSetting: Int,
        minLineSetting: Int,
    ) {
        // Heights are recomputed only after needUpdate. Refreshing stays on until two passes give
        // the same max height, and only then is the holder updated with the stable pair.
        if (!needRefreshHeight) return
        view.expandableTv.run {
            this.maxLines = maxLineSetting
            this.minLines = minLineSetting
        }
        val computedRequestedHeight =
            view.computeEndSizeWithLines(maxLineSetting, widthMeasureSpec)
        val computedMinimalHeight = view.computeEndSizeWithLines(minLineSetting, widthMeasureSpec)

        // A new requested height stores the pair and keeps the refresh flag set; a repeated value
        // clears it.
        if (computedRequestedHeight != maxHeight) {
            minHeight = computedMinimalHeight
            maxHeight = computedRequestedHeight
        } else {
            needRefreshHeight = false
            view.updateInnerDataFromTextHeight(minHeight, maxHeight)
        }
    }

    // Toggles between the collapsed 3-line state and an unlimited line count
    fun getMaxLines(currentMaxLine: Int) =
        if (currentMaxLine == 3) Int.MAX_VALUE else 3
}
