package fr.telrobex.yatta.presentation.view.views.program

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Measurement goes through computation, the height change through animation; both work on the
 * text and indicator views of viewHolder.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
) {

    private val viewHolder = ExpandableViewHolder(this)
    private val animation = ExpandableAnimation()
    private val computation = ExpandableComputation()

    init {
        viewHolder.addWithConstraint()
        viewHolder.setStyle()
        viewHolder.addInsideLayout()
        viewHolder.setAccessibilityBasics()
    }

    fun setExpanded(isExpanded: Boolean) {
        viewHolder.expandableTv.maxLines = if (isExpanded) Int.MAX_VALUE else 3
        viewHolder.setTextHeight(
            viewHolder.expandableTv,
            if (isExpanded) computation.maxHeight else computation.minHeight
        )
    }

    /**
     * Called by the view holder once the heights are known: the container is clickable only
     * while part of the text is hidden.
     */
    internal fun refreshOnClickListener(canHaveOnClickListener: Boolean) {
        setOnClickListener(canHaveOnClickListener, animation, computation, viewHolder)
    }

    override fun onDetachedFromWindow() {
        // Released before super.onDetachedFromWindow, while the view is still attached.
        animation.onFinish()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Runs after super.onMeasure, so the children already hold their measured sizes.
        computation.computeMinAndMaxHeight(viewHolder, MeasureSpec.getSize(widthMeasureSpec), Int.MAX_VALUE, 3)
    }

    fun setText(text: String?) {
        // The heights are measured again only when the text changed.
        if (viewHolder.setText(text)) return
        computation.needUpdate()
    }

    companion object
}
